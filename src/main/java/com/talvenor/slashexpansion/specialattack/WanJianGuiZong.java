package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.vfx.SaVfx;

import java.util.List;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class WanJianGuiZong {
    /**
     * Rains golden swords from the sky onto every valid target in range. The sword count grows
     * with the player's experience level.
     */
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        int range = SlashExpansionConfig.Sa.WanJianGuiZong.searchRange();
        AABB aabb = player.getBoundingBox().inflate(range);
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, aabb,
                e -> e != player && e.isAlive() && !e.isSpectator()
                        && TargetSelector.test.test(player, e));

        // Returning here also prevents the division by targets.size() below.
        if (targets.isEmpty()) return;

        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.WanJianGuiZong.damageMultiplier());
        float speed = SlashExpansionConfig.Sa.WanJianGuiZong.projectileSpeed();

        SaVfx.wanJianGuiZong(player, targets);

        // 经验等级越高剑越多：one extra sword per experience level (players only, others add 0),
        // capped at maxSwords. Min 10 at level 30 gives 40; if min exceeds max, max wins.
        int xpLevel = player instanceof Player p ? p.experienceLevel : 0;
        int swordCount = Math.min(SlashExpansionConfig.Sa.WanJianGuiZong.maxSwords(),
                SlashExpansionConfig.Sa.WanJianGuiZong.minSwords() + xpLevel);

        // Spread over the targets and dropped from the sky as GengJinJianJue drops its swords.
        GengJinJianJue.rainSwords(world, player, targets, swordCount, finalDamage, critical, speed, 0xFFD24A);
    }
}
