package com.talvenor.slashexpansion.entity;

import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * SlashBlade's summoned sword with a set flight speed, fired straight at one target.
 */
public class WanJianGuiZongSwordEntity extends EntityAbstractSummonedSword {
    private float speed;

    public WanJianGuiZongSwordEntity(EntityType<? extends WanJianGuiZongSwordEntity> type, Level level) {
        super(type, level);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Shoots from the current position toward the middle of the target's box, with no spread.
     * Set the position and speed first.
     */
    public void fireAt(LivingEntity target) {
        Vec3 dir = target.position().add(0, target.getBbHeight() * 0.5, 0).subtract(position());
        shoot(dir.x, dir.y, dir.z, speed, 0.0F);
    }
}
