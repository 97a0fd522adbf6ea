// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Zombie: a mob with its vanilla health (20) that stands still.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level, 20.0, 3.0);
    }
}
