/*
 * Decides whether a player in admin mode is shielded from damage, kicks and entity removal, each
 * gated by its own config flag. Admin-mode checks and config reads fall back to false if they
 * throw, so any such failure leaves protection off. Removal blocking counts attempts per entity
 * per game tick, so a guarded entity can still be removed once its blocks in one tick pass the
 * cap.
 */
package com.talvenor.slashexpansion.util;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.specialeffect.Admin;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class AdminProtection {
    /**
     * After this many blocked removals in one tick, further attempts that tick are allowed
     * through.
     */
    private static final int MAX_REMOVAL_BLOCKS_PER_TICK = 8;
    /**
     * Weak keys let discarded entities be collected; each value holds the last game tick and the
     * attempt count for that tick.
     */
    private static final Map<Entity, long[]> REMOVAL_ATTEMPTS = Collections.synchronizedMap(new WeakHashMap<>());

    private AdminProtection() {
    }

    public static boolean isGuardActive(Entity entity) {
        if (entity instanceof Player player) {
            return isAdmin(player) && configBoolean(() -> SlashExpansionConfig.Se.Admin.damageImmunity());
        }
        return false;
    }

    public static boolean shouldPreventKick(Player player) {
        if (player == null) {
            return false;
        }
        return isAdmin(player) && configBoolean(() -> SlashExpansionConfig.Se.Admin.preventKick());
    }

    public static boolean shouldBlockRemoval(Entity entity) {
        if (!isGuardActive(entity)) {
            return false;
        }
        // A dying guarded entity is never blocked, so its death removal can complete.
        if (entity instanceof LivingEntity living && living.isDeadOrDying()) {
            return false;
        }
        long tick = entity.level().getGameTime();
        long[] state = REMOVAL_ATTEMPTS.computeIfAbsent(entity, key -> new long[]{tick, 0});
        synchronized (state) {
            // The first attempt in a new tick resets the count.
            if (state[0] != tick) {
                state[0] = tick;
                state[1] = 0;
            }
            state[1]++;
            // With a cap of 8, attempts one to eight in a tick return true and the ninth returns
            // false.
            return state[1] <= MAX_REMOVAL_BLOCKS_PER_TICK;
        }
    }

    private static boolean isAdmin(Player player) {
        try {
            return Admin.isAdminModeEnabled(player);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean configBoolean(BooleanSupplier supplier) {
        try {
            return supplier.getAsBoolean();
        } catch (Throwable ignored) {
            return false;
        }
    }
}
