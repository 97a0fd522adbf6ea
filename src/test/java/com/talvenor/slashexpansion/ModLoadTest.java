/*
 * Checks that startup, run once under the name mod-load, wrote the common config file with its
 * default values and comments. It also checks that startup filled the game's registries: 12 slash
 * arts, one special effect per configured effect id, and the glow and rune particle types. Finally
 * it checks that the SfxMessage payload is registered as sent to the client.
 */
package com.talvenor.slashexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.net.SfxMessage;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    @BeforeAll
    static void start() throws Exception {
        // Boots once for the whole class, and the config file read below lies under the directory
        // named after this run.
        GameTestSupport.boot("mod-load", null);
    }

    @Test
    void startWritesTheConfigAndFillsEveryRegistryAndChannel() throws Exception {
        String toml = Files.readString(Path.of("target/test-run/mod-load/config/slashexpansion-common.toml"));
        // The failure message is the whole file, so a wrong default shows exactly what was
        // written.
        assertTrue(toml.contains("particleBudgetPerTick = 320"), toml);
        assertTrue(toml.contains("#特效总开关"), "comments are written");
        assertEquals(12, RegistryAccess.INSTANCE.registryOrThrow(SlashArts.REGISTRY_KEY).size());
        // Counted against the config's EFFECT_IDS array, so an id added there without a registered
        // effect fails here.
        assertEquals(SlashExpansionConfig.Recipes.EFFECT_IDS.length,
                RegistryAccess.INSTANCE.registryOrThrow(SpecialEffect.REGISTRY_KEY).size());
        assertTrue(BuiltInRegistries.PARTICLE_TYPE.containsKey(SlashExpansion.prefix("glow")));
        assertTrue(BuiltInRegistries.PARTICLE_TYPE.containsKey(SlashExpansion.prefix("rune")));
        // The payload is looked up among client-bound payloads by its type id.
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(SfxMessage.TYPE.id()));
    }
}
