// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.Attributes: the attributes slashexpansion and the stand-in host use, as holders.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Attributes {
    /**
     * Vanilla defaults are 2.0 for attack damage and 0.7 for movement speed.
     */
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 1.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.1);
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0);

    private Attributes() {}

    private static Holder<Attribute> register(String name, double defaultValue) {
        return BuiltInRegistries.ATTRIBUTE.wrapAsHolder(Registry.register(BuiltInRegistries.ATTRIBUTE, name, new Attribute(defaultValue)));
    }
}
