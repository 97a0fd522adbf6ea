// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Strider: a mob with its vanilla health (20) that stands still.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Strider extends Mob {
    public Strider(EntityType<? extends Strider> type, Level level) {
        super(type, level, 20.0, 0.0);
    }
}
