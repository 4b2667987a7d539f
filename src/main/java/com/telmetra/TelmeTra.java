/*
 * Mod entry point that registers the server config, the network channel, the command and the event
 * handlers, then keeps clients in step with the server's fog settings. Settings are pushed at
 * three moments: when a player logs in, when the command changes them, and when this mod's config
 * file is reloaded. On the client, state left from a previous server is dropped at logout, and
 * Distant Horizons support starts only when that mod is loaded.
 */
package com.telmetra;

import com.telmetra.client.ClientFogState;
import com.telmetra.command.FogCommand;
import com.telmetra.compat.DistantHorizonsCompat;
import com.telmetra.config.FogConfig;
import com.telmetra.network.FogNetwork;
import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

@Mod(TelmeTra.MOD_ID)
public class TelmeTra {
    public static final String MOD_ID = "telmetra";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TelmeTra() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registered as a SERVER config; onConfigReloaded recognises its own reloads by comparing
        // against this same SPEC instance.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, FogConfig.SPEC);
        modBus.addListener(this::onConfigReloaded);
        modBus.addListener(this::onClientSetup);
        FogNetwork.register();
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        FogCommand.register(event.getDispatcher());
    }

    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // A joining player gets the settings now, not only at the next change.
        if (event.getEntity() instanceof ServerPlayer player) {
            // The entity is first checked to be a ServerPlayer, because the send needs a
            // server-side player.
            FogNetwork.sendCurrentSettings(player);
        }
    }

    private void onClientLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The next server may have other settings, or none.
        ClientFogState.clear();
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        // Registered here, so a dedicated server never loads the client event class.
        MinecraftForge.EVENT_BUS.addListener(this::onClientLoggingOut);
        if (ModList.get().isLoaded("distanthorizons")) {
            // enqueueWork defers init to the main thread instead of running it on the parallel
            // setup thread.
            event.enqueueWork(DistantHorizonsCompat::init);
        }
    }

    private void onConfigReloaded(ModConfigEvent.Reloading event) {
        // Reload events can come for any config of this mod; only this SPEC leads to a resend.
        if (event.getConfig().getSpec() != FogConfig.SPEC) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no server running there is nobody to broadcast to, so the reload is ignored.
        if (server != null) {
            // The broadcast is queued onto the server thread instead of running on the thread that
            // delivered the reload event.
            server.execute(FogNetwork::broadcastCurrentSettings);
        }
    }
}
