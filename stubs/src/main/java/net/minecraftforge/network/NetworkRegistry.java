// Stand-in for Forge's NetworkRegistry: creates channels and their version checks.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.function.Predicate;
import java.util.function.Supplier;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        return new SimpleChannel(version.get(), clientAccepted);
    }

    /** Accepts the same version, or a peer without the channel, whose version is null. */
    public static Predicate<String> acceptMissingOr(String version) {
        return peer -> peer == null || peer.equals(version);
    }
}
