package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import java.util.Random;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 超越的意志：附魔等级提升、伤害倍率、暴击
 *
 * The enchantment boost is applied once per blade; a marker in its custom data keeps it from
 * stacking.
 */
@EventBusSubscriber(modid = "slashexpansion")
public class TranscendentWill extends SpecialEffect {

    private static final String BOOSTED_KEY = "TranscendentWillBoosted";
    private static final Random RANDOM = new Random();

    public TranscendentWill() {
        super(0, true, false);
    }

    private static boolean bladeHasSE(ItemStack blade) {
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return false;
        }
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.TRANSCENDENT_WILL.getKey().location()))
                .orElse(false);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        ItemStack blade = player.getMainHandItem();
        if (!bladeHasSE(blade)) {
            return;
        }
        // Works on a copy; the marker is kept only once it is written back below.
        CompoundTag tag = blade.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.getBoolean(BOOSTED_KEY)) {
            return;
        }
        int boost = SlashExpansionConfig.Se.TranscendentWill.enchantBoost();
        // Only enchantments already on the blade are raised, e.g. Sharpness III with boost 5
        // becomes Sharpness VIII.
        EnchantmentHelper.updateEnchantments(blade, enchantments -> {
            for (Holder<Enchantment> enchantment : enchantments.keySet()) {
                enchantments.set(enchantment, enchantments.getLevel(enchantment) + boost);
            }
        });
        tag.putBoolean(BOOSTED_KEY, true);
        blade.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        // Marks the inventory as changed so the new enchantments are synced and saved.
        player.getInventory().setChanged();
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }
        ItemStack blade = player.getMainHandItem();
        if (!bladeHasSE(blade)) {
            return;
        }
        // Example: 10 damage with multiplier 1.5 gives 15; a crit on a blade with base attack 8
        // and crit multiplier 0.5 adds 4 more.
        float amount = event.getAmount() * SlashExpansionConfig.Se.TranscendentWill.damageMultiplier();
        // nextFloat is in [0, 1), so a chance of 0 never crits and a chance of 1 always does.
        if (RANDOM.nextFloat() < SlashExpansionConfig.Se.TranscendentWill.critChance()) {
            float base = BladeStateAccess.of(blade).map(ISlashBladeState::getBaseAttackModifier).orElse(0f);
            amount += SlashExpansionConfig.Se.TranscendentWill.critBonusDamageMultiplier() * base;
        }
        event.setAmount(amount);
    }
}
