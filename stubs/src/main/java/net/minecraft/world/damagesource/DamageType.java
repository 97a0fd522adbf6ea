// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageType: the data a damage type file holds.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, String scaling, float exhaustion) {
}
