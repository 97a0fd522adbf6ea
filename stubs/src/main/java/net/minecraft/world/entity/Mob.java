// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Mob: a living entity the game spawns; the stand-in mobs stand still.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level, double maxHealth, double attackDamage) {
        super(type, level, maxHealth, attackDamage);
    }
}
