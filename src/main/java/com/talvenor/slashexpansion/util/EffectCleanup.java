package com.talvenor.slashexpansion.util;

import java.util.ArrayList;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

/**
 * 清除玩家身上的负面效果
 */
public final class EffectCleanup {

    private EffectCleanup() {
    }

    /** Removes every harmful effect; beneficial and neutral effects stay. */
    public static void removeNegativeEffects(Player player) {
        // Iterates a copy, since removeEffect changes the player's active effects.
        for (MobEffectInstance instance : new ArrayList<>(player.getActiveEffects())) {
            if (instance.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
                player.removeEffect(instance.getEffect());
            }
        }
    }
}
