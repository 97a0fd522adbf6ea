// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.hoglin.Hoglin: a mob with its vanilla health (40) that stands still.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Hoglin extends Monster {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level, 40.0, 6.0);
    }
}
