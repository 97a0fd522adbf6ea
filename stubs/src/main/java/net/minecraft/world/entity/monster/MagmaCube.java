// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.MagmaCube: a mob with its vanilla health (16) that stands still.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MagmaCube extends Monster {
    public MagmaCube(EntityType<? extends MagmaCube> type, Level level) {
        super(type, level, 16.0, 6.0);
    }
}
