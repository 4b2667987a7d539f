/*
 * Static client-side store for the last received FogSettings and the render distance last applied.
 * set and clear run the single registered change listener synchronously on the calling thread,
 * while setAppliedRenderDistance notifies nobody.
 */
package com.telmetra.client;

import com.telmetra.FogSettings;

public final class ClientFogState {
    private ClientFogState() {
    }

    private static volatile FogSettings current = null;
    /**
     * NaN stands for no render distance applied yet; clear puts it back to that state.
     */
    private static volatile float appliedRenderDistance = Float.NaN;
    /**
     * Only one listener is held; setChangeListener replaces it.
     */
    private static Runnable changeListener = null;

    public static FogSettings get() {
        return current;
    }

    public static void set(FogSettings settings) {
        current = settings;
        notifyListener();
    }

    public static void clear() {
        current = null;
        appliedRenderDistance = Float.NaN;
        notifyListener();
    }

    public static float getAppliedRenderDistance() {
        return appliedRenderDistance;
    }

    public static void setAppliedRenderDistance(float renderDistance) {
        appliedRenderDistance = renderDistance;
    }

    public static void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    private static void notifyListener() {
        // Read once into a local so the null check and the call use the same listener.
        Runnable listener = changeListener;
        if (listener != null)
            listener.run();
    }
}
