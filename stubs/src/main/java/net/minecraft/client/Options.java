// Stand-in for Minecraft's client options: the one the mod reads.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Boolean> hideLightningFlash = new OptionInstance<>(false);

    /** hideLightningFlash */
    public OptionInstance<Boolean> m_231935_() {
        return hideLightningFlash;
    }
}
