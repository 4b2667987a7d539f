/*
 * Starts one Host with Distant Horizons listed as loaded and checks what the mod does to Distant
 * Horizons' far fog and to its vanilla-fog option. Both tests share that host and the static DhApi
 * state. The logout test ends by reposting a login, which must turn the option back on, so the
 * render test finds it set whichever test runs first.
 */
package com.telmetra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfigValue;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiFogRenderParam;

import host.Host;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host started with --with distanthorizons. */
class DistantHorizonsHostTest {
    @TempDir
    static Path world;
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        // --world points the host at the JUnit temp folder, so the server config starts fresh for
        // this class, and the output consumer drops every line.
        host = new Host(List.of("com.telmetra.TelmeTra", "--world", world.toString(), "--with", "distanthorizons"),
                line -> { });
    }

    @Test
    void farFogStartsAtTheVanillaEdgeAsThickAsMaxFog() throws Exception {
        host.line("render");
        // The expected start is the vanilla edge as a fraction of Distant Horizons' distance: 192
        // blocks / (64 chunks * 16) = 192 / 1024 = 0.1875. The min thickness 0.7 matches the
        // default max of 70%.
        assertArrayEquals(new float[] {0.1875f, 1f, 0.7f, 1f}, farFog(), 1e-6f);
        assertEquals(true, vanillaFog().getValue());
        IDhApiConfigValue<Integer> distance = DhApi.Delayed.configs.graphics().chunkRenderDistance();
        // A Distant Horizons distance of 0 must not break the fraction. The check after it expects
        // start 0 and min thickness 0, with no tolerance.
        distance.setValue(0);
        assertArrayEquals(new float[] {0f, 1f, 0f, 1f}, farFog());
        // Puts back the user's 64 chunks, so the other test and later renders see the usual
        // distance.
        distance.clearValue();
    }

    @Test
    void logoutGivesBackTheUsersVanillaFogSetting() throws Exception {
        // quit posts only the client's LoggingOut event. The option must then read the user's
        // value again, false in this config.
        host.line("quit");
        assertEquals(false, vanillaFog().getValue());
        // A fresh login with a new player is expected to turn the vanilla-fog override back on.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer()));
        assertEquals(true, vanillaFog().getValue());
    }

    private static IDhApiConfigValue<Boolean> vanillaFog() {
        return DhApi.Delayed.configs.graphics().fog().enableVanillaFog();
    }

    private static float[] farFog() {
        DhApiFogRenderParam fog = DhApi.renderFarFog();
        return new float[] {fog.getFarFogStartPercent(), fog.getFarFogEndPercent(), fog.getFarFogMinThickness(),
            fog.getFarFogMaxThickness()};
    }
}
