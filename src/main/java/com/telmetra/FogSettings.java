/*
 * Carries the fog settings a server sends to clients: two percentages, then an on flag and a
 * packed RGB int for the fog color and again for the sky color. write and read handle the fields
 * in one fixed order, so they must change together.
 */
package com.telmetra;

import net.minecraft.network.FriendlyByteBuf;

public record FogSettings(float minPercent, float maxPercent, boolean customColorEnabled, int customColor,
        boolean skyColorEnabled, int skyColor) {

    public void write(FriendlyByteBuf buf) {
        buf.writeFloat(minPercent);
        buf.writeFloat(maxPercent);
        buf.writeBoolean(customColorEnabled);
        buf.writeInt(customColor);
        buf.writeBoolean(skyColorEnabled);
        buf.writeInt(skyColor);
    }

    public static FogSettings read(FriendlyByteBuf buf) {
        return new FogSettings(
                buf.readFloat(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readBoolean(),
                buf.readInt());
    }
}
