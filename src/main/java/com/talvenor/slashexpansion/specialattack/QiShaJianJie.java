/*
 * Opens a domain entity in front of the caster on the server, sized by the kill count stored on a
 * main-hand slash blade. The radius and center are computed first, so the opening effect and the
 * domain entity receive the same values. The effect is played before the entity is added to the
 * world.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.entity.QiShaJianJieDomainEntity;
import com.talvenor.slashexpansion.vfx.SaVfx;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class QiShaJianJie {
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();

        // 当前杀敌数参与半径计算
        int killCount = 0;
        // A main hand that is not a blade, or a blade with no state, counts as zero kills and so
        // gets the base radius.
        if (player.getMainHandItem().getItem() instanceof ItemSlashBlade) {
            killCount = BladeStateAccess.of(player.getMainHandItem())
                .map(state -> state.getKillCount())
                .orElse(0);
        }

        // 半径随杀敌数线性增长，受配置的上下限约束
        int baseRadius = SlashExpansionConfig.Sa.QiShaJianJie.baseRadius();
        int maxRadius = SlashExpansionConfig.Sa.QiShaJianJie.maxRadius();
        // Held at no less than 1, so a zero or negative setting cannot cause a division by zero.
        int killsPerRadius = Math.max(1, SlashExpansionConfig.Sa.QiShaJianJie.killsPerRadius());
        int radius = baseRadius + (killCount / killsPerRadius);
        // Example: base 3, max 8, 10 kills per step and 25 kills gives 3 + 2 = 5; 100 kills gives
        // 13, capped to 8. If max is below base, the outer max lets base win.
        radius = Math.max(baseRadius, Math.min(maxRadius, radius));

        // 构造领域参数
        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.QiShaJianJie.damageMultiplier());
        // 使领域位于玩家前方一点距离
        int spawnDistance = SlashExpansionConfig.Sa.QiShaJianJie.spawnDistance();
        Vec3 look = player.getLookAngle();
        // Only the horizontal look components are scaled, so pitch does not raise or lower the
        // center; it always sits 0.2 above the caster's feet.
        Vec3 domainCenter = player.position().add(look.x * spawnDistance, 0.2, look.z * spawnDistance);

        // 先播放开场VFX
        SaVfx.qiShaJianJie(player, domainCenter, radius);

        // 创建并添加领域实体
        QiShaJianJieDomainEntity domain = new QiShaJianJieDomainEntity(world, player, finalDamage, radius);
        domain.setPos(domainCenter);
        world.addFreshEntity(domain);
    }
}
