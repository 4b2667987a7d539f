/*
 * Carries a fog settings snapshot from server to client; encoding and decoding delegate to
 * FogSettings write and read, which must handle fields in the same order.
 */
package com.telmetra.network;

import com.telmetra.FogSettings;
import com.telmetra.client.ClientFogState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SyncFogSettingsPacket(FogSettings settings) {

    public static void encode(SyncFogSettingsPacket msg, FriendlyByteBuf buf) {
        msg.settings.write(buf);
    }

    public static SyncFogSettingsPacket decode(FriendlyByteBuf buf) {
        return new SyncFogSettingsPacket(FogSettings.read(buf));
    }

    /**
     * Replaces the client-side fog state with the received settings.
     */
    public static void handle(SyncFogSettingsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ClientFogState.set(msg.settings);
    }
}
