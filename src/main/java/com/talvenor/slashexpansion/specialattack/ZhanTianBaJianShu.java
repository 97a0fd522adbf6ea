/*
 * On the server only, plays this skill's opening effect, then spawns one giant slash along the
 * look vector. Damage is scaled by this skill's own configured multiplier and the meteor knockback
 * is used; apart from the visual effect, it differs from the other giant-slash skill only in
 * knockback, multiplier and the boolean flag passed.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.entity.GiantSlashEntity;
import com.talvenor.slashexpansion.vfx.SaVfx;

import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ZhanTianBaJianShu {
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        Vec3 lookVec = player.getLookAngle();

        // VFX开场
        SaVfx.zhanTianBaJianShu(player);

        // 召唤巨型剑气
        GiantSlashEntity slash = new GiantSlashEntity(
            world, player,
            damage * SlashExpansionConfig.Sa.ZhanTianBaJianShu.damageMultiplier(),
            KnockBacks.meteor,
            true,
            lookVec
        );
        world.addFreshEntity(slash);
    }
}
