// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageTypes: the vanilla damage type keys slashexpansion and the stand-in host use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LAVA = key("lava");
    public static final ResourceKey<DamageType> HOT_FLOOR = key("hot_floor");
    public static final ResourceKey<DamageType> FIREBALL = key("fireball");
    public static final ResourceKey<DamageType> UNATTRIBUTED_FIREBALL = key("unattributed_fireball");
    public static final ResourceKey<DamageType> FREEZE = key("freeze");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> DRAGON_BREATH = key("dragon_breath");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile");
    public static final ResourceKey<DamageType> WITHER = key("wither");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /** Fills the damage type registry with the vanilla types, as the vanilla data pack does. */
    public static void bootstrap() {
        Registry<DamageType> registry = RegistryAccess.getOrCreate(Registries.DAMAGE_TYPE);
        for (ResourceKey<DamageType> k : new ResourceKey[]{IN_FIRE, ON_FIRE, LAVA, HOT_FLOOR, FIREBALL,
                UNATTRIBUTED_FIREBALL, FREEZE, FALL, FELL_OUT_OF_WORLD, GENERIC, GENERIC_KILL, MAGIC, LIGHTNING_BOLT,
                DRAGON_BREATH, ARROW, PLAYER_ATTACK, MOB_ATTACK, MOB_PROJECTILE, WITHER}) {
            // Every type gets its path as message id, one scaling and 0.1 exhaustion here, while
            // vanilla sets these per type: out_of_world, for one, has message id outOfWorld, and
            // generic has exhaustion 0.
            Registry.register(registry, k.location(), new DamageType(k.location().getPath(), "when_caused_by_living_non_player", 0.1F));
        }
    }
}
