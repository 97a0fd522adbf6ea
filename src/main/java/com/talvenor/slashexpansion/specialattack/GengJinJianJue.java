/*
 * Performs a server-side special attack that summons falling swords onto every target the attacker
 * can see within range. doSlash reads kill count and refine from the main-hand blade, derives the
 * sword count from refine and the search range from kill count, plays the effect and then hands
 * off to rainSwords. rainSwords spreads the swords across targets and schedules one task per sword
 * through Vfx.playUncapped, and each task calls spawnSword once to place a sword entity above its
 * target and fire it down.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.entity.WanJianGuiZongSwordEntity;
import com.talvenor.slashexpansion.registry.SlashExpansionEntities;
import com.talvenor.slashexpansion.vfx.SaVfx;
import com.talvenor.slashexpansion.vfx.Vfx;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class GengJinJianJue {
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();

        // Blade stats only count when a SlashBlade is held in the main hand.
        int killCount = 0;
        int refine = 0;
        if (player.getMainHandItem().getItem() instanceof ItemSlashBlade) {
            // Two separate state lookups read kill count and refine; each falls back to 0 when the
            // stack has no blade state.
            killCount = BladeStateAccess.of(player.getMainHandItem()).map(s -> s.getKillCount()).orElse(0);
            refine = BladeStateAccess.of(player.getMainHandItem()).map(s -> s.getRefine()).orElse(0);
        }

        int minSwords = SlashExpansionConfig.Sa.GengJinJianJue.minSwords();
        int maxSwords = SlashExpansionConfig.Sa.GengJinJianJue.maxSwords();
        // Flooring at 1 keeps the division below from dividing by zero.
        int perSword = Math.max(1, SlashExpansionConfig.Sa.GengJinJianJue.refinePerSword());
        // Example: refine 25 at 5 per sword with min 3 and max 12 gives 5 swords; refine 0 gives
        // the minimum 3.
        int swordCount = Math.min(maxSwords, Math.max(minSwords, refine / perSword));
        // Kill counts below the threshold use the near range; at or above it, the far range.
        int range = killCount < SlashExpansionConfig.Sa.GengJinJianJue.farKillThreshold()
                ? SlashExpansionConfig.Sa.GengJinJianJue.nearRange()
                : SlashExpansionConfig.Sa.GengJinJianJue.farRange();

        AABB aabb = player.getBoundingBox().inflate(range);
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, aabb,
                e -> e != player && e.isAlive() && !e.isSpectator()
                        && TargetSelector.test.test(player, e)
                        && player.hasLineOfSight(e));

        // With no visible targets nothing is shown and no swords spawn; this also keeps rainSwords
        // from dividing by a zero target count.
        if (targets.isEmpty()) return;

        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.GengJinJianJue.damageMultiplier());
        float speed = SlashExpansionConfig.Sa.GengJinJianJue.projectileSpeed();

        SaVfx.gengJinJianJue(player, targets);

        // The colour value is passed unchanged to every sword's setColor.
        rainSwords(world, player, targets, swordCount, finalDamage, critical, speed, 0xFFD700);
    }

    /** Drops the swords on the targets one tick apart; WanJianGuiZong rains its swords the same way. */
    static void rainSwords(Level world, LivingEntity player, List<LivingEntity> targets, int swordCount,
                           float finalDamage, boolean critical, float speed, int color) {
        // Swords are split evenly with the remainder going to the first targets. Example: 7 swords
        // on 3 targets gives 3, 2, 2.
        int perTarget = swordCount / targets.size();
        int extra = swordCount % targets.size();
        // Scheduling starts at a delay of 6 and rises by one per sword across all targets, so each
        // sword gets its own slot and the volley lasts swordCount steps.
        int delay = 6;
        for (int idx = 0; idx < targets.size(); idx++) {
            LivingEntity target = targets.get(idx);
            int count = perTarget + (idx < extra ? 1 : 0);
            for (int i = 0; i < count; i++) {
                // aim is copied to a final local for the lambda; tick fixes this sword's delay
                // before delay is incremented.
                final LivingEntity aim = target;
                final int tick = delay;
                Vfx.playUncapped(world, tick, (level, age) -> {
                    spawnSword(level, player, aim, finalDamage, critical, speed, color);
                    return false; // one-shot
                });
                delay++;
            }
        }
    }

    private static void spawnSword(Level world, LivingEntity owner, LivingEntity target,
                                   float damage, boolean critical, float speed, int color) {
        WanJianGuiZongSwordEntity sword = new WanJianGuiZongSwordEntity(
                SlashExpansionEntities.WAN_JIAN_SWORD.get(), world);
        // The sword appears within 2 blocks horizontally of the target and 10 to 18 blocks above
        // it, then fireAt aims it at the target.
        double offsetX = (world.random.nextDouble() - 0.5) * 4.0;
        double offsetZ = (world.random.nextDouble() - 0.5) * 4.0;
        double height = 10.0 + world.random.nextDouble() * 8.0;
        sword.setPos(target.getX() + offsetX, target.getY() + height, target.getZ() + offsetZ);
        sword.setDamage(damage);
        sword.setIsCritical(critical);
        sword.setSpeed(speed);
        sword.setOwner(owner);
        sword.setColor(color);
        sword.fireAt(target);
        // The entity joins the world only after its damage, owner, colour and aim are all set.
        world.addFreshEntity(sword);
    }
}
