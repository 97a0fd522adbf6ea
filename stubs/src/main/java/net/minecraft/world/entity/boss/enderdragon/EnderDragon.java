// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.boss.enderdragon.EnderDragon: a mob with its vanilla health (200) that stands still.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level, 200.0, 10.0);
    }
}
