// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Item: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxDamage;

    public Item() {
        this(0);
    }

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() { return maxDamage; }

    /** Called every tick for the stack an entity holds. */
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    /** Called after a hit with this item has landed. */
    public boolean hurtEnemy(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        return false;
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
}
