/*
 * Sets up a Forge channel with one server-to-client message that pushes fog settings to clients.
 * register must run before sending; each send takes a fresh FogConfig snapshot, so clients see
 * later config changes only after another send.
 */
package com.telmetra.network;

import com.telmetra.config.FogConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class FogNetwork {

    /**
     * Peers that lack this channel are still accepted; those that have it must report this same
     * version string.
     */
    private static final String PROTOCOL = "4";

    private FogNetwork() {}

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("telmetra", "main"),
            () -> PROTOCOL,
            NetworkRegistry.acceptMissingOr(PROTOCOL),
            NetworkRegistry.acceptMissingOr(PROTOCOL)
    );

    public static void register() {
        // Discriminator 0 identifies the message on the wire; the handler runs on the main thread
        // instead of the network thread.
        CHANNEL.messageBuilder(SyncFogSettingsPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncFogSettingsPacket::encode)
                .decoder(SyncFogSettingsPacket::decode)
                .consumerMainThread(SyncFogSettingsPacket::handle)
                .add();
    }

    public static void sendCurrentSettings(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncFogSettingsPacket(FogConfig.snapshot()));
    }

    public static void broadcastCurrentSettings() {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncFogSettingsPacket(FogConfig.snapshot()));
    }
}
