// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Zoglin: a mob with its vanilla health (40) that stands still.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zoglin extends Monster {
    public Zoglin(EntityType<? extends Zoglin> type, Level level) {
        super(type, level, 40.0, 6.0);
    }
}
