// Stand-in for SlashBlade's mods.flammpfeil.slashblade.util.KnockBacks: what a hit does to the target's motion.
package mods.flammpfeil.slashblade.util;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

public enum KnockBacks {
    cancel(e -> e.setDeltaMovement(0, 0, 0)),
    toss(e -> e.setDeltaMovement(e.getDeltaMovement().x, 0.5, e.getDeltaMovement().z)),
    meteor(e -> e.setDeltaMovement(0, -4.0, 0)),
    smash(e -> e.setDeltaMovement(e.getDeltaMovement().x, 1.0, e.getDeltaMovement().z));

    public final Consumer<LivingEntity> action;

    KnockBacks(Consumer<LivingEntity> action) {
        this.action = action;
    }
}
