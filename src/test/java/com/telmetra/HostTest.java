/*
 * Drives one Host with the mod loaded through its input lines and commands. It checks the saved
 * server config, the settings the client holds, and the fog range, clear color and sky color that
 * rendering leaves behind. All tests share the host, its temp world folder and the chat list. The
 * BeforeEach step resets the amounts, turns both custom colors off and clears weather, time and
 * the camera's conditions, so tests can run in any order. Every test that empties ClientFogState
 * leaves it filled again.
 */
package com.telmetra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.telmetra.client.ClientFogState;

import host.Host;

import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the host example loads it: Forge's part, the integrated server and the client. */
class HostTest {
    @TempDir
    static Path world;
    static Host host;
    static final List<String> chat = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // Everything the host prints, command replies included, goes into chat, and the tests read
        // it from the end.
        host = new Host(List.of("com.telmetra.TelmeTra", "--world", world.toString()), chat::add);
    }

    @BeforeEach
    void defaults() throws Exception {
        // These run as the level-2 player, so they succeed. reset is expected to bring min and max
        // back to 0 and 70.
        host.line("/telmetra reset");
        host.line("/telmetra color off");
        host.line("/telmetra sky off");
        clearView();
        // With no rain and timeOfDay 0, rain darkening and the sunset tint only appear in tests
        // that set them.
        host.level.rain = 0;
        host.level.timeOfDay = 0;
        // Cleared last, so chat holds only the test's own lines.
        chat.clear();
    }

    @Test
    void amountCommandsSaveAndSyncAndRefuseMinAboveMax() throws Exception {
        host.line("/telmetra set 10 80");
        host.line("/telmetra min 20");
        host.line("/telmetra max 90");
        // Trace: set gives 10/80, min gives 20/80, max gives 20/90. Then set 80 10 and min 95 are
        // both refused, because min would exceed max, so 20/90 stays.
        host.line("/telmetra set 80 10");
        host.line("/telmetra min 95");
        assertEquals(20, ClientFogState.get().minPercent());
        assertEquals(90, ClientFogState.get().maxPercent());
        assertTrue(saved().contains("minFogPercent = 20.0") && saved().contains("maxFogPercent = 90.0"));
        host.line("/telmetra reset");
        // The bare command prints the state. The line checked is third from the end, so at least
        // two more lines follow it.
        host.line("/telmetra");
        assertEquals(70, ClientFogState.get().maxPercent());
        assertEquals("Fog Control: 0.0% at the camera, 70.0% at the render distance edge", chat.get(chat.size() - 3));
    }

    @Test
    void colorCommandsSaveAndSyncAndRefuseABadHex() throws Exception {
        // The fog color ends on whichever way the toggle goes. The sky ends off after one toggle,
        // so sky rgb must have switched the sky color on.
        host.line("/telmetra color hex #88aacc");
        host.line("/telmetra color toggle");
        host.line("/telmetra color on");
        host.line("/telmetra sky rgb 255 0 0");
        host.line("/telmetra sky toggle");
        // Without the # the value is refused with the message below, and the color stays as it
        // was.
        host.line("/telmetra color hex 88AACC");
        assertEquals("Invalid color '88AACC'. Use #RRGGBB, e.g. #88AACC.", chat.get(chat.size() - 1));
        assertEquals(new FogSettings(0, 70, true, 0x88AACC, false, 0xFF0000), ClientFogState.get());
        // Saved in the same upper-case #RRGGBB form that toHex gives.
        assertTrue(saved().contains("customColor = \"#88AACC\"") && saved().contains("skyColor = \"#FF0000\""));
    }

    @Test
    void onlyLevel2ChangesSettings() throws Exception {
        // A level-0 source whose replies also go into chat.
        CommandSourceStack guest = new CommandSourceStack(0, chat::add);
        // The requirement on set hides that node from level 0, so the dispatcher finds no match
        // and throws. The bare sky query still runs and returns 1.
        assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute("telmetra set 1 2", guest));
        assertEquals(1, host.dispatcher.execute("telmetra sky", guest));
    }

    @Test
    void reloadSendsTheEditedFileAndReplacesBadValues() throws Exception {
        // The file Host.bind creates under the world's serverconfig folder.
        Path file = world.resolve("serverconfig/telmetra-server.toml");
        // Writes max as the integer 40 and a five-digit color, then reloads the file as Forge's
        // watcher would.
        Files.writeString(file, saved().replace("maxFogPercent = 70.0", "maxFogPercent = 40")
                .replaceAll("customColor = .*", "customColor = \"#12345\""));
        host.line("reload");
        // Reload alone must carry the new max to the client, with no command.
        assertEquals(40, ClientFogState.get().maxPercent());
        // The bad color is expected to be rewritten in the file as #C0D0E0.
        assertTrue(saved().contains("customColor = \"#C0D0E0\""));
    }

    @Test
    void logoutClearsAndJoiningSends() throws Exception {
        // quit posts only LoggingOut. The host keeps running, so a login can be posted afterwards.
        host.line("quit");
        assertNull(ClientFogState.get());
        // A new login must send the saved settings again, bringing back the default max of 70.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer()));
        assertEquals(70, ClientFogState.get().maxPercent());
    }

    @Test
    void terrainFogFollowsFogMath() throws Exception {
        host.line("/telmetra set 10 80");
        host.line("render");
        // Compared against FogMath at the host's 192-block distance rather than against fixed
        // numbers.
        FogMath.FogRange range = FogMath.compute(Host.RENDER_DISTANCE, ClientFogState.get());
        assertArrayEquals(new float[] {range.start(), range.end()}, fog(FogRenderer.FogMode.FOG_TERRAIN));
    }

    @Test
    void fogStaysVanillaInFluidThickFogBlindnessDarknessAndForTheSky() {
        // Kept so the settings can be put back after each case and after the loop.
        FogSettings settings = ClientFogState.get();
        LivingEntity eyes = (LivingEntity) host.camera.entity;
        // Five cases: water around the camera, the thick-fog flag, two mob effects on the camera
        // entity, and nothing at all. Only the last is checked with sky fog.
        Runnable[] cases = {() -> host.camera.fluid = FogType.WATER, () -> host.thickFog = true,
            () -> eyes.effects.add(MobEffects.f_19610_), () -> eyes.effects.add(MobEffects.f_216964_), () -> { }};
        for (Runnable condition : cases) {
            clearView();
            condition.run();
            // Identity of the lambda picks out the fifth, empty case.
            FogRenderer.FogMode mode = condition == cases[4] ? FogRenderer.FogMode.FOG_SKY : FogRenderer.FogMode.FOG_TERRAIN;
            // Renders once with no settings to get the vanilla range, then with the settings, and
            // expects the same start and end.
            ClientFogState.clear();
            float[] vanilla = fog(mode);
            ClientFogState.set(settings);
            assertArrayEquals(vanilla, fog(mode));
        }
        clearView();
        ClientFogState.clear();
        // With no settings and a clear view, vanilla terrain fog ends at the render distance of
        // 192.
        assertEquals(Host.RENDER_DISTANCE, fog(FogRenderer.FogMode.FOG_TERRAIN)[1]);
        ClientFogState.set(settings);
    }

    /**
     * Undoes everything the condition cases set: fluid, the thick-fog flag and the camera entity's
     * effects.
     */
    private static void clearView() {
        host.camera.fluid = FogType.NONE;
        host.thickFog = false;
        ((LivingEntity) host.camera.entity).effects.clear();
    }

    @Test
    void customFogColorDarkensInRain() throws Exception {
        host.line("/telmetra color hex #88AACC");
        host.line("render");
        // The clear color after one frame is the custom color: 0x88 / 255 is about 0.533, and
        // likewise for green and blue.
        assertArrayEquals(new float[] {0x88 / 255f, 0xAA / 255f, 0xCC / 255f}, fogColor(), 1e-3f);
        host.level.rain = 1;
        host.line("render");
        // In full rain red and green are halved (0x88 / 510 = 0x88 / 255 * 0.5), while blue is
        // scaled by 0.6.
        assertArrayEquals(new float[] {0x88 / 510f, 0xAA / 510f, 0xCC / 255f * 0.6f}, fogColor(), 1e-3f);
    }

    @Test
    void sunsetTintOnlyWithoutSettings() throws Exception {
        FogSettings settings = ClientFogState.get();
        // At 0.25, vanilla with no settings gives a fog color with more red than blue.
        host.level.timeOfDay = 0.25f;
        ClientFogState.clear();
        host.line("render");
        assertTrue(fogColor()[0] > fogColor()[2], "orange");
        ClientFogState.set(settings);
        host.line("render");
        // With settings present blue exceeds red, so the sunset tint is left out.
        assertTrue(fogColor()[0] < fogColor()[2], "blue");
    }

    @Test
    void customSkyColorGreysInRain() throws Exception {
        host.line("/telmetra sky rgb 255 0 0");
        // Sky color is read straight from the level, so no render line is needed.
        assertArrayEquals(new double[] {1, 0, 0}, sky(), 1e-3);
        // Grey is 0.3 * 0.6 = 0.18, so red is 1 + 0.75 * (0.18 - 1) = 0.385 and green is 0 + 0.75
        // * 0.18 = 0.135.
        host.level.rain = 1;
        // 75% of the way to a grey of 0.3 * 0.6
        assertArrayEquals(new double[] {0.385, 0.135, 0.135}, sky(), 1e-3);
    }

    private static float[] fog(FogRenderer.FogMode mode) {
        // Calls setupFog directly, with the host's thick-fog flag and 0 as the last argument, then
        // reads the start and end it left in RenderSystem.
        FogRenderer.setupFog(host.camera, mode, Host.RENDER_DISTANCE, host.thickFog, 0);
        return new float[] {RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd()};
    }

    private static float[] fogColor() {
        // Only the red, green and blue of the last clearColor call.
        return new float[] {RenderSystem.getClearColor()[0], RenderSystem.getClearColor()[1], RenderSystem.getClearColor()[2]};
    }

    private static double[] sky() {
        Vec3 sky = host.level.getSkyColor(new Vec3(0, 64, 0), 0);
        return new double[] {sky.f_82479_, sky.f_82480_, sky.f_82481_};
    }

    private static String saved() throws Exception {
        // Read fresh on each call, so it sees whatever the last command or reload wrote.
        return Files.readString(world.resolve("serverconfig/telmetra-server.toml"));
    }
}
