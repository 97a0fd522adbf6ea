// Stand-in for Minecraft 1.21.1's net.minecraft.server.Bootstrap: fills the built-in registries and the vanilla data, then
// stands in for the SlashBlade mod being loaded before this add-on.
package net.minecraft.server;

import mods.flammpfeil.slashblade.SlashBlade;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Items.AIR.toString();
        EntityType.PLAYER.toString();
        ParticleTypes.FLAME.toString();
        MobEffects.POISON.toString();
        Attributes.ATTACK_DAMAGE.toString();
        SoundEvents.ANVIL_USE.toString();
        DamageTypes.bootstrap();
        Enchantments.bootstrap();
        SlashBlade.bootstrap();
    }
}
