// Stand-in for NeoForge 21.1's net.neoforged.fml.config.ModConfig: the config kinds; a common config is <modid>-common.toml.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String fileName(String modId) { return modId + "-" + name().toLowerCase(java.util.Locale.ROOT) + ".toml"; }
    }
}
