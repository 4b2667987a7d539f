// Stand-in for Forge's ModConfig: a registered config spec, and the file name Forge gives it.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    /** SERVER configs are kept per world, under the world's serverconfig folder. */
    public enum Type {
        SERVER
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** For example telmetra-server.toml. */
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }
}
