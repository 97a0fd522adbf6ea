// Stand-in for Minecraft 1.21.1's net.minecraft.core.registries.BuiltInRegistries: only the registries slashexpansion and the stand-in host read.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /** Unknown ids give air once Items has registered it. */
    public static final Registry<Item> ITEM = RegistryAccess.getOrCreate(Registries.ITEM);
    /**
     * No default here, so unknown ids give null; Minecraft's entity-type registry falls back to
     * pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = RegistryAccess.getOrCreate(Registries.ENTITY_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = RegistryAccess.getOrCreate(Registries.PARTICLE_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = RegistryAccess.getOrCreate(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = RegistryAccess.getOrCreate(Registries.ATTRIBUTE);
    public static final Registry<SoundEvent> SOUND_EVENT = RegistryAccess.getOrCreate(Registries.SOUND_EVENT);

    private BuiltInRegistries() {}
}
