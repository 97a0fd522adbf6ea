// Stand-in for NeoForge 21.1's net.neoforged.fml.config.IConfigSpec.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
