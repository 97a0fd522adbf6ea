/*
 * Computes a slash blade's attack damage as the blade's base attack modifier, plus refine level
 * and Power enchantment level each scaled by a config value, plus the holder's attack damage
 * attribute. The configured minimum damage is the floor. Items that are not slash blades, or
 * blades with no state, get exactly that minimum.
 */
package com.talvenor.slashexpansion.util;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * 刀剑伤害计算工具类
 * 封装刀剑攻击力的计算逻辑
 */
public class DamageCalculator {
    
    /**
     * 计算刀剑攻击伤害
     * 伤害 = 基础攻击力 + 精练加成 + 附魔加成 + 玩家攻击力属性
     * 
     */
    public static float calculateDamage(LivingEntity player, ItemStack blade) {
        // 获取最小保底伤害
        float minDamage = SlashExpansionConfig.Damage.minDamage();

        // 检查武器是否为刀剑
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            // 不是刀剑，应用全局最小伤害
            return minDamage;
        }

        // 获取刀剑状态
        ISlashBladeState state = BladeStateAccess.of(blade).orElse(null);
        // A blade item can lack state, so the result falls back to the minimum instead of failing.
        if (state == null) {
            // 没有刀剑状态，应用全局最小伤害
            return minDamage;
        }
        
        // 1. 基础攻击力（刀剑自身的baseAttackModifier）
        float base = state.getBaseAttackModifier();

        // 2. 精练加成（精练等级 × 可配置的值）
        int refine = state.getRefine();
        // For example, refine 3 with a bonus of 0.5 gives 1.5.
        float refineBonus = refine * SlashExpansionConfig.Damage.refineBonus();

        // 3. 附魔加成（力量附魔的加成值）
        // 使用 Minecraft 的 EnchantmentHelper 获取正确的 POWER 附魔等级
        Holder<Enchantment> powerEnchantment = player.level().registryAccess().holderOrThrow(Enchantments.POWER);
        // A blade without Power has level 0, which adds no bonus.
        int power = EnchantmentHelper.getItemEnchantmentLevel(powerEnchantment, blade);
        float powerBonus = power * SlashExpansionConfig.Damage.powerEnchantBonus();

        // 4. 玩家预设攻击力属性（可能包含药水效果、其他mod加成等）
        float playerAttack = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);

        // 最终伤害 = 基础 + 精练 + 附魔 + 已有属性加成
        // 确保至少为最小保底伤害
        float calculatedDamage = base + refineBonus + powerBonus + playerAttack;
        // For example, base 4 plus refine bonus 1.5 plus Power bonus 2 plus attribute 1 gives 8.5.
        // With a minimum of 10, the result is 10, and a negative total from negative modifiers is
        // raised to the minimum too.
        return Math.max(minDamage, calculatedDamage);
    }
}
