package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.entity.WanJianGuiZongSwordEntity;
import com.talvenor.slashexpansion.registry.SlashExpansionEntities;
import com.talvenor.slashexpansion.vfx.SaVfx;
import com.talvenor.slashexpansion.vfx.Vfx;

import java.util.List;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Senbonzakura {
    /**
     * Surrounds every valid target in range with a ring of pink swords that close in on it.
     */
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        int range = SlashExpansionConfig.Sa.Senbonzakura.searchRange();
        AABB aabb = player.getBoundingBox().inflate(range);
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, aabb,
                e -> e != player && e.isAlive() && !e.isSpectator()
                        && TargetSelector.test.test(player, e));

        // No visual effect plays when nothing is in range.
        if (targets.isEmpty()) return;

        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.Senbonzakura.damageMultiplier());
        float speed = SlashExpansionConfig.Sa.Senbonzakura.projectileSpeed();
        int minSwords = SlashExpansionConfig.Sa.Senbonzakura.minSwordsPerTarget();
        int maxSwords = SlashExpansionConfig.Sa.Senbonzakura.maxSwordsPerTarget();

        SaVfx.senbonzakura(player, targets);

        // Delays start at 4, when the VFX spiral closes in, and rise by one per sword.
        int delay = 4;
        for (LivingEntity target : targets) {
            // A random count in [min, max], e.g. 4 to 6. If min exceeds max, max wins.
            int count = Math.min(maxSwords, minSwords + world.random.nextInt(Math.max(1, maxSwords - minSwords + 1)));
            // The ring starts at a random angle per target, the swords evenly spaced on it.
            double phase = world.random.nextDouble() * Math.PI * 2.0;
            for (int i = 0; i < count; i++) {
                double angle = phase + i * Math.PI * 2.0 / count;
                Vfx.playUncapped(world, delay, (level, age) -> {
                    spawnSword(level, player, target, angle, finalDamage, critical, speed);
                    return false; // one-shot
                });
                delay++;
            }
        }
    }

    private static void spawnSword(Level world, LivingEntity owner, LivingEntity target, double angle,
                                   float damage, boolean critical, float speed) {
        WanJianGuiZongSwordEntity sword = new WanJianGuiZongSwordEntity(
                SlashExpansionEntities.WAN_JIAN_SWORD.get(), world);
        // Each sword stands on a 4.5 block ring around the target, 2 blocks above its middle.
        double y = target.getY() + target.getBbHeight() * 0.5 + 2.0;
        sword.setPos(target.getX() + Math.cos(angle) * 4.5, y, target.getZ() + Math.sin(angle) * 4.5);
        sword.setDamage(damage);
        sword.setIsCritical(critical);
        sword.setSpeed(speed);
        sword.setOwner(owner);
        sword.setColor(0xFF8FC7);
        sword.fireAt(target);
        world.addFreshEntity(sword);
    }
}
