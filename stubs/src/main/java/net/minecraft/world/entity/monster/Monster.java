// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class Monster extends Mob {
    /**
     * Vanilla Monster takes only type and level; attributes give health and damage.
     */
    protected Monster(EntityType<? extends Monster> type, Level level, double maxHealth, double attackDamage) {
        super(type, level, maxHealth, attackDamage);
    }
}
