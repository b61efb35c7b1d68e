// Stand-in for the host (Forge): the config of one mod, as carried by a ModConfigEvent.
package net.minecraftforge.fml.config;

public class ModConfig {
    private final String modId;

    public ModConfig(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
