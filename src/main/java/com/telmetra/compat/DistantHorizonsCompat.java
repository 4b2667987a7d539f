package com.telmetra.compat;

import com.telmetra.TelmeTra;
import com.telmetra.FogSettings;
import com.telmetra.client.ClientFogState;
import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfig;
import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfigValue;
import com.seibel.distanthorizons.api.methods.events.abstractEvents.DhApiBeforeFogRenderEvent;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiCancelableEventParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiFogRenderParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiMutableFogRenderParam;

/**
 * Optional Distant Horizons integration, compiled against the DH API.
 */
public final class DistantHorizonsCompat {

    private DistantHorizonsCompat() {}

    /** True while Fog Control is driving Distant Horizons' "vanilla fog" mode. */
    private static boolean overridingVanillaFog = false;
    /** Set if the DH API misbehaves; disables the integration. */
    private static boolean disabled = false;

    /**
     * Any Throwable here, including linkage errors from a DH API that lacks these classes or
     * methods, sets disabled, so every later sync and fog callback returns at once.
     */
    public static void init() {
        try {
            DhApi.events.bind(DhApiBeforeFogRenderEvent.class, new FogHandler());
            // The listener lets the vanilla-fog override follow fog state changes even when no DH
            // fog render happens.
            ClientFogState.setChangeListener(DistantHorizonsCompat::syncVanillaFogOverride);
            TelmeTra.LOGGER.info("Distant Horizons detected: fog integration enabled");
        } catch (Throwable t) {
            disabled = true;
            TelmeTra.LOGGER.warn("Distant Horizons detected but its API is incompatible; fog integration disabled", t);
        }
    }

    /**
     * Turns on Distant Horizons' vanilla fog option while Fog Control has settings applied,
     * and restores it once the settings are gone.
     *
     * Called when the client fog state changes and before each DH fog render.
     */
    private static void syncVanillaFogOverride() {
        if (disabled) {
            return;
        }

        try {
            IDhApiConfig configs = DhApi.Delayed.configs;
            // Returning here leaves overridingVanillaFog untouched, so the next call tries again
            // once the configs exist.
            if (configs == null) {
                return;
            }

            boolean want = ClientFogState.get() != null;
            // The DH config is only written on a transition, not on every call.
            if (want == overridingVanillaFog) {
                return;
            }

            IDhApiConfigValue<Boolean> vanillaFog = configs.graphics().fog().enableVanillaFog();
            if (want) {
                // The flag takes setValue's result, so a rejected write leaves it false and the
                // next call retries.
                overridingVanillaFog = vanillaFog.setValue(true);
            } else {
                //clearValue restores whatever vanilla fog setting the user had before
                vanillaFog.clearValue();
                overridingVanillaFog = false;
            }
        } catch (Throwable t) {
            disable(t);
        }
    }

    /**
     * Nothing in this class clears disabled, so one failure stops both the listener path and the
     * fog handler.
     */
    private static void disable(Throwable t) {
        disabled = true;
        TelmeTra.LOGGER.warn("Distant Horizons fog integration failed and has been disabled", t);
    }

    private static final class FogHandler extends DhApiBeforeFogRenderEvent {
        @Override
        public void beforeRender(DhApiCancelableEventParam<EventParam> event) {
            if (disabled) {
                return;
            }

            try {
                //keep the vanilla-fog override in step with the current fog state
                syncVanillaFogOverride();

                FogSettings settings = ClientFogState.get();
                float vanillaRenderDistance = ClientFogState.getAppliedRenderDistance();
                // NaN means FogRendererMixin did not apply custom terrain fog on its last terrain
                // setupFog call.
                if (settings == null || Float.isNaN(vanillaRenderDistance)) {
                    return;
                }

                IDhApiConfig configs = DhApi.Delayed.configs;
                if (configs == null) {
                    return;
                }

                int dhChunks = configs.graphics().chunkRenderDistance().getValue();
                // This also keeps the division below from dividing by zero.
                if (dhChunks <= 0) {
                    return;
                }

                // Chunks to blocks, e.g. 64 chunks give 1024 blocks.
                float dhRenderDistance = dhChunks * 16f;
                DhApiFogRenderParam original = event.value.getOriginalFogRenderParam();
                DhApiMutableFogRenderParam fog = event.value.getFogRenderParam();

                //DH fog percentages are fractions of the DH render distance
                float vanillaMax = clamp01(settings.maxPercent() / 100f);
                // For example, a 192-block vanilla distance with a 1024-block DH distance gives
                // 0.1875.
                float vanillaEdge = vanillaRenderDistance / dhRenderDistance;

                //DH far fog starts no earlier than the vanilla edge and is at least as thick
                //as the vanilla fog's maximum
                float start = Math.max(original.getFarFogStartPercent(), vanillaEdge);
                // If start was raised past the original end, this keeps the range non-empty, e.g.
                // a start of 0.5 gives an end of at least 0.501.
                float end = Math.max(original.getFarFogEndPercent(), start + 0.001f);

                fog.setFarFogStartPercent(start);
                fog.setFarFogEndPercent(end);
                fog.setFarFogMinThickness(vanillaMax);
                // This keeps max thickness from dropping below the min thickness set above.
                fog.setFarFogMaxThickness(Math.max(vanillaMax, original.getFarFogMaxThickness()));
            } catch (Throwable t) {
                DistantHorizonsCompat.disable(t);
            }
        }
    }

    /**
     * For example, 1.5 becomes 1 and -0.2 becomes 0.
     */
    private static float clamp01(float v) {
        return v < 0f ? 0f : Math.min(v, 1f);
    }
}
