/*
 * Gives players holding a VOID_WALKER SlashBlade faster movement in the End, hovering over open
 * air, and extra damage against endermen. Each server-side player tick checks the main-hand blade.
 * Without the effect, the speed modifier is removed; with it, applyEndSpeed keeps a transient
 * speed modifier only while in the End, and hover stops a downward fall over air. onLivingHurt
 * scales damage that a blade holder deals to endermen. All checks go through bladeHasSE, and
 * SPEED_MOD_ID is the single key used to add, compare and remove the speed modifier.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "slashexpansion")
public class VoidWalker extends SpecialEffect {

    /**
     * A fixed id lets the modifier be found and replaced instead of stacking a new one every tick.
     */
    private static final ResourceLocation SPEED_MOD_ID =
            ResourceLocation.fromNamespaceAndPath("slashexpansion", "void_walker_speed");

    public VoidWalker() {
        super(0, true, false);
    }

    private static boolean bladeHasSE(ItemStack blade) {
        // Non-SlashBlade items and stacks without blade state both count as lacking the effect.
        if (!(blade.getItem() instanceof ItemSlashBlade)) return false;
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(
                        SlashExpansionSpecialEffectsRegistry.VOID_WALKER.getKey().location()))
                .orElse(false);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post evt) {
        Player player = evt.getEntity();
        // Attributes and motion change only on the server; hurtMarked later pushes the changed
        // motion to the client.
        if (player.level().isClientSide()) return;

        boolean hasSE = bladeHasSE(player.getMainHandItem());

        if (!hasSE) {
            removeSpeed(player);
            return;
        }

        applyEndSpeed(player);
        hover(player);
    }

    private static void applyEndSpeed(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;

        // Leaving the End drops the bonus even while the blade is still held.
        boolean inEnd = player.level().dimension() == Level.END;

        if (!inEnd) {
            if (speed.getModifier(SPEED_MOD_ID) != null) {
                speed.removeModifier(SPEED_MOD_ID);
            }
            return;
        }

        // ADD_MULTIPLIED_BASE adds base speed times this amount, so base 0.1 with amount 0.5 adds
        // 0.05.
        final double amount = SlashExpansionConfig.Se.VoidWalker.endSpeedBonus(); 
        AttributeModifier existing = speed.getModifier(SPEED_MOD_ID);

        if (existing == null) {
            speed.addTransientModifier(new AttributeModifier(
                    SPEED_MOD_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        } else if (Double.compare(existing.amount(), amount) != 0) {
            speed.removeModifier(SPEED_MOD_ID);
            speed.addTransientModifier(new AttributeModifier(
                    SPEED_MOD_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    private static void removeSpeed(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null && speed.getModifier(SPEED_MOD_ID) != null) {
            speed.removeModifier(SPEED_MOD_ID);
        }
    }

    private static void hover(Player player) {
        if (!SlashExpansionConfig.Se.VoidWalker.hoverEnabled()) return;

        // An interval of 0 or less is clamped to 1, so the check then runs every tick.
        int interval = Math.max(1, SlashExpansionConfig.Se.VoidWalker.hoverCheckInterval());
        if (player.tickCount % interval != 0) return;

        // Any grounded, mounted, gliding, swimming, climbing, flying, spectator, creative or
        // sneaking state skips hovering; sneaking lets the player drop on purpose.
        if (player.onGround()
                || player.isPassenger()
                || player.isFallFlying()
                || player.isInWater()
                || player.isInLava()
                || player.onClimbable()
                || player.getAbilities().flying
                || player.isSpectator()
                || player.isCreative()
                || player.isCrouching()) {
            return;
        }

        Vec3 motion = player.getDeltaMovement();
        // Only a falling player is stopped; rising or level movement is left unchanged.
        if (motion.y >= 0.0D) return; 

        // A fractional depth rounds up, so 2.3 checks the three blocks below the player's block
        // position.
        int depth = (int) Math.ceil(SlashExpansionConfig.Se.VoidWalker.hoverSearchDepth());
        BlockPos base = player.blockPosition();

        // Only hover when nothing but air lies below within the search depth
        for (int i = 1; i <= depth; i++) {
            if (!player.level().getBlockState(base.below(i)).isAir()) {
                return;
            }
        }

        // Zeroing vertical speed and fall distance holds the player in the air with no fall damage
        // building up. hurtMarked sends the new motion to the client.
        player.setDeltaMovement(motion.x, 0.0D, motion.z);
        player.fallDistance = 0.0F;
        player.hurtMarked = true;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent evt) {
        // The attacker must be a player, and the effect check uses that player's current main-hand
        // item.
        if (!(evt.getSource().getEntity() instanceof Player player)) return;
        if (!(evt.getEntity() instanceof EnderMan))return;
        if(!bladeHasSE(player.getMainHandItem())) return;
        // For example, 8 damage with a multiplier of 1.5 becomes 12.
        evt.setAmount(evt.getAmount() * SlashExpansionConfig.Se.VoidWalker.endermanDamageMultiplier());
    }
}
