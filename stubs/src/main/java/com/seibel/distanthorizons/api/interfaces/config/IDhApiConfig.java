// Stand-in for Distant Horizons' config tree (a class here): graphics() and fog() lead to the two values
// the mod uses, with the user's values false and 64 chunks.
package com.seibel.distanthorizons.api.interfaces.config;

public class IDhApiConfig {
    private final IDhApiConfigValue<Boolean> enableVanillaFog = new IDhApiConfigValue<>(false);
    private final IDhApiConfigValue<Integer> chunkRenderDistance = new IDhApiConfigValue<>(64);

    public IDhApiConfig graphics() {
        return this;
    }

    public IDhApiConfig fog() {
        return this;
    }

    public IDhApiConfigValue<Boolean> enableVanillaFog() {
        return enableVanillaFog;
    }

    public IDhApiConfigValue<Integer> chunkRenderDistance() {
        return chunkRenderDistance;
    }
}
