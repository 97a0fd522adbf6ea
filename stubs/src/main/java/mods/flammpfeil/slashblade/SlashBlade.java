// Stand-in for the SlashBlade mod itself: its items, entity types and registries, and the kill count and proud souls a blade
// gains when its wielder kills.
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class SlashBlade {
    public static final String MODID = "slashblade";

    private SlashBlade() {}

    /**
     * Unlike the real mod, which registers through NeoForge's events at load, this stub registers
     * only when bootstrap is called, so it must run first.
     */
    public static void bootstrap() {
        Registry.register(BuiltInRegistries.ITEM, "slashblade:slashblade", new ItemSlashBlade());
        Registry.register(BuiltInRegistries.ITEM, "slashblade:proudsoul_crystal", new Item());
        Registry.register(BuiltInRegistries.ITEM, "slashblade:proudsoul_sphere", new Item());
        RegistryAccess.getOrCreate(SpecialEffect.REGISTRY_KEY);
        RegistryAccess.getOrCreate(SlashArts.REGISTRY_KEY);
        Registry.register(RegistryAccess.getOrCreate(ComboState.REGISTRY_KEY), "slashblade:none", ComboState.Builder.newInstance().build());
        RegistryEvents.Drive.toString();
        NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, e -> {
            if (e.getSource().getEntity() instanceof LivingEntity killer) {
                BladeStateAccess.of(killer.getMainHandItem()).ifPresent(state -> {
                    state.setKillCount(state.getKillCount() + 1);
                    state.setProudSoulCount(state.getProudSoulCount() + 1);
                });
            }
        });
    }
}
