package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.entity.WanJianGuiZongSwordEntity;
import com.talvenor.slashexpansion.registry.SlashExpansionEntities;
import com.talvenor.slashexpansion.vfx.SaVfx;
import com.talvenor.slashexpansion.vfx.Vfx;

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

        // Spread as evenly as possible, the first targets taking the remainder: 7 swords over 3
        // targets gives 3, 2 and 2. Delays start at 6 and rise by one per sword.
        int perTarget = swordCount / targets.size();
        int extra = swordCount % targets.size();
        int delay = 6;
        for (int idx = 0; idx < targets.size(); idx++) {
            LivingEntity target = targets.get(idx);
            int count = perTarget + (idx < extra ? 1 : 0);
            for (int i = 0; i < count; i++) {
                Vfx.playUncapped(world, delay, (level, age) -> {
                    spawnSword(level, player, target, finalDamage, critical, speed);
                    return false; // one-shot
                });
                delay++;
            }
        }
    }

    private static void spawnSword(Level world, LivingEntity owner, LivingEntity target,
                                   float damage, boolean critical, float speed) {
        WanJianGuiZongSwordEntity sword = new WanJianGuiZongSwordEntity(
                SlashExpansionEntities.WAN_JIAN_SWORD.get(), world);
        // Each sword appears within 1.5 blocks horizontally of the target and 8 to 16 blocks
        // above it, where the VFX pillar stands.
        double offsetX = (world.random.nextDouble() - 0.5) * 3.0;
        double offsetZ = (world.random.nextDouble() - 0.5) * 3.0;
        double height = 8.0 + world.random.nextDouble() * 8.0;
        sword.setPos(target.getX() + offsetX, target.getY() + height, target.getZ() + offsetZ);
        sword.setDamage(damage);
        sword.setIsCritical(critical);
        sword.setSpeed(speed);
        sword.setOwner(owner);
        sword.setColor(0xFFD24A);
        sword.fireAt(target);
        world.addFreshEntity(sword);
    }
}
