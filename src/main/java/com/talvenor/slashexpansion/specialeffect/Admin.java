package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;
import com.talvenor.slashexpansion.util.AdminProtection;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 管理员之力：无敌、飞行、秒杀等（需要对应权限等级）
 *
 * Admin mode needs both the blade in the main hand and the configured OP permission level.
 * Kick and removal protection live in AdminProtection and the mixins, which call
 * {@link #isAdminModeEnabled}.
 */
@EventBusSubscriber(modid = "slashexpansion")
public class Admin extends SpecialEffect {

    /** Game time of the last "权限不足" message, per player. */
    private static final Map<UUID, Long> LAST_MESSAGE = new ConcurrentHashMap<>();
    /** Players whose flight was granted by this effect, so only they lose it again. */
    private static final Set<UUID> FLIGHT_GRANTED = ConcurrentHashMap.newKeySet();

    public Admin() {
        super(0, true, false);
    }

    private static boolean bladeHasSE(ItemStack blade) {
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return false;
        }
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.ADMIN.getKey().location()))
                .orElse(false);
    }

    public static boolean isAdminModeEnabled(Player player) {
        return bladeHasSE(player.getMainHandItem())
                && player.hasPermissions(SlashExpansionConfig.Se.Admin.permissionLevel());
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        UUID id = player.getUUID();
        int level = SlashExpansionConfig.Se.Admin.permissionLevel();
        boolean holding = bladeHasSE(player.getMainHandItem());

        if (holding && !player.hasPermissions(level)) {
            // The message repeats at most once per cooldown while the blade stays in hand.
            long now = player.level().getGameTime();
            Long last = LAST_MESSAGE.get(id);
            if (last == null || now - last >= SlashExpansionConfig.Se.Admin.messageCooldownTicks()) {
                LAST_MESSAGE.put(id, now);
                player.displayClientMessage(Component.literal("权限不足：管理员之力需要 OP 权限等级 " + level)
                        .withStyle(ChatFormatting.RED), false);
            }
        }

        if (holding && player.hasPermissions(level)) {
            if (!player.getAbilities().mayfly) {
                player.getAbilities().mayfly = true;
                player.onUpdateAbilities();
                FLIGHT_GRANTED.add(id);
            }
            // Reapplied every tick, so the resistance never runs out while admin mode lasts.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                    SlashExpansionConfig.Se.Admin.resistanceDuration(),
                    SlashExpansionConfig.Se.Admin.resistanceAmplifier(), false, false, false));
            if (SlashExpansionConfig.Se.Admin.autoExperience()) {
                // One experience point per tick.
                player.giveExperiencePoints(1);
            }
        } else if (FLIGHT_GRANTED.remove(id)) {
            // Admin mode ended: take back the flight this effect gave, but creative and spectator
            // players keep their own.
            if (!player.isCreative() && !player.isSpectator()) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }
        }
    }

    /**
     * HIGHEST priority so the damage is cancelled before other listeners act on it. The check
     * also reads the damageImmunity switch.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (AdminProtection.isGuardActive(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!SlashExpansionConfig.Se.Admin.preventNegativeEffects()) {
            return;
        }
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Only harmful effects are blocked; beneficial and neutral ones still apply.
        if (event.getEffectInstance().getEffect().value().getCategory() != MobEffectCategory.HARMFUL) {
            return;
        }
        if (!isAdminModeEnabled(player)) {
            return;
        }
        event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
    }

    /** 秒杀：被命中的目标及其周围范围内的生物 */
    @SubscribeEvent
    public static void onHitEntity(SlashBladeEvent.HitEvent event) {
        if (!(event.getUser() instanceof Player player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }
        if (!SlashExpansionConfig.Se.Admin.instaKill()) {
            return;
        }
        if (!isAdminModeEnabled(player)) {
            return;
        }
        LivingEntity target = event.getTarget();
        if (canInstaKill(target)) {
            target.kill();
        }
        double radius = SlashExpansionConfig.Se.Admin.instaKillRadius();
        // A radius of 0 kills only the target hit directly.
        if (radius <= 0) {
            return;
        }
        List<LivingEntity> victims = player.level().getEntitiesOfClass(
                LivingEntity.class, target.getBoundingBox().inflate(radius),
                e -> e != player && e != target && e.isAlive() && canInstaKill(e));
        for (LivingEntity victim : victims) {
            victim.kill();
        }
    }

    /** Other players die only when instaKillPlayers is on; creative and spectator players never. */
    private static boolean canInstaKill(LivingEntity entity) {
        if (entity instanceof Player other) {
            return SlashExpansionConfig.Se.Admin.instaKillPlayers() && !other.isCreative() && !other.isSpectator();
        }
        return true;
    }
}
