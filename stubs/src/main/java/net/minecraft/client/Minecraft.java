// Stand-in for Minecraft's client: the one instance and its options.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** options */
    public final Options f_91066_ = new Options();

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
