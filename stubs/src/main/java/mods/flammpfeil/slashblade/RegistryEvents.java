// Stand-in for SlashBlade's RegistryEvents: only the entity type slashexpansion reads.
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.entity.EntityDrive;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class RegistryEvents {
    /**
     * Registered when this class first loads, which SlashBlade.bootstrap forces, rather than
     * during NeoForge's registry event.
     */
    public static final EntityType<EntityDrive> Drive = Registry.register(BuiltInRegistries.ENTITY_TYPE, "slashblade:drive",
            EntityType.Builder.<EntityDrive>of(EntityDrive::new, MobCategory.MISC).sized(3.0F, 3.0F).build("drive"));
    public static final EntityType<EntityAbstractSummonedSword> SummonedSword = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            "slashblade:summoned_sword", EntityType.Builder.<EntityAbstractSummonedSword>of(EntityAbstractSummonedSword::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).build("summoned_sword"));

    private RegistryEvents() {}
}
