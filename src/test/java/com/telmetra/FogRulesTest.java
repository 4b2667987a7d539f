/*
 * Unit checks that need no host: hex color parsing, the fog range math, the network encoding of
 * FogSettings and the blending of FogState. FogSettings is built positionally as min percent, max
 * percent, fog-color flag, fog color, sky-color flag and sky color.
 */
package com.telmetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmetra.client.FogState;
import com.telmetra.network.SyncFogSettingsPacket;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class FogRulesTest {
    @Test
    void hexColorsParseInEitherCaseAndBadOnesAreNegative() {
        assertEquals(0x88AACC, FogColor.parseHex("#88AACC"));
        assertEquals(0x88AACC, FogColor.parseHex("#88aacc"));
        // A missing #, a non-hex digit and only five digits each give a negative result.
        for (String bad : new String[] {"88AACC", "#88AACG", "#88AAC"}) {
            assertTrue(FogColor.parseHex(bad) < 0, bad);
        }
        // toHex pads to six digits in upper case, so lower-case input comes back as #0A0B0C.
        assertEquals("#0A0B0C", FogColor.toHex(FogColor.parseHex("#0a0b0c")));
    }

    @Test
    void fogMathFitsTheRangeToTheRenderDistance() {
        // With min 0 and max 70 at a 256-block distance, the end is expected near 402 (within 1),
        // well past the distance itself.
        FogMath.FogRange example = FogMath.compute(256, settings(0, 70));
        assertEquals(0, example.start(), 1e-3);
        assertEquals(402, example.end(), 1);
        assertTrue(FogMath.compute(256, settings(0, 0)).end() > 1e6, "max 0 pushes the fog past sight");
        // A min above max must give the same range as min equal to max, so min is held at max.
        assertEquals(FogMath.compute(256, settings(70, 70)), FogMath.compute(256, settings(90, 70)));
        // Equal min and max still has to give a finite end.
        assertTrue(Float.isFinite(FogMath.compute(256, settings(70, 70)).end()));
    }

    @Test
    void settingsTravelIn18BytesUnchanged() {
        // Every field differs from its default, so a swapped or dropped field fails the equality
        // below.
        FogSettings sent = new FogSettings(12.5f, 80f, true, 0x88AACC, false, 0xFF0000);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        SyncFogSettingsPacket.encode(new SyncFogSettingsPacket(sent), buf);
        // 18 bytes is what two floats, two booleans and two ints take at full width: 8 + 2 + 8.
        assertEquals(18, buf.readableBytes());
        assertEquals(sent, SyncFogSettingsPacket.decode(buf).settings());
    }

    @Test
    void fogStateBlendsAndStartsHiddenColorsAtTheTarget() {
        FogState off = FogState.of(new FogSettings(0, 40, false, 0x000000, false, 0x000000));
        FogState on = FogState.of(new FogSettings(20, 80, true, 0xFFFFFF, true, 0xFF0000));
        FogState half = FogState.lerp(off, on, 0.5f);
        // Halfway from min 0 to min 20 gives 10.
        assertEquals(10, half.minPercent());
        // The weight is 0 with the fog color off and 1 with it on, so halfway gives 0.5.
        assertEquals(0.5f, half.fogColorWeight());
        // The starting point keeps off's weight of 0 but takes on's white, so the color fades in
        // from its target rather than from black.
        FogState start = off.startingPointFor(on);
        assertEquals(1f, start.fogR());
        assertEquals(0f, start.fogColorWeight());
    }

    private static FogSettings settings(float min, float max) {
        return new FogSettings(min, max, false, 0, false, 0);
    }
}
