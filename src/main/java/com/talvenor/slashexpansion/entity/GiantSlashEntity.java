package com.talvenor.slashexpansion.entity;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionEntities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The giant sword wave of ZhanTianBaJianShu (vertical) and JianDangBaHuang (horizontal). It flies
 * straight along the look direction and hits everything it passes, each target at most once per
 * damageCooldown ticks. Travel, lifetime and hit radius come from SlashExpansionConfig.Entities.GiantSlash.
 */
public class GiantSlashEntity extends Entity {
    private LivingEntity owner;
    private double damage;
    private KnockBacks knockBack;
    private boolean vertical;
    private Vec3 direction;
    private double travelled;
    // 目标 UUID -> 上次命中时的 tickCount
    private final Map<UUID, Integer> lastHitTick = new HashMap<>();

    public GiantSlashEntity(EntityType<? extends GiantSlashEntity> type, Level level) {
        super(type, level);
    }

    public GiantSlashEntity(Level level, LivingEntity owner, double damage, KnockBacks knockBack,
                            boolean vertical, Vec3 look) {
        this(SlashExpansionEntities.GIANT_SLASH.get(), level);
        this.owner = owner;
        this.damage = damage;
        this.knockBack = knockBack;
        this.vertical = vertical;
        this.direction = look.normalize();
        setPos(owner.getEyePosition());
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        // A slash made by the registry factory has no owner, so it ends on its first tick.
        if (owner == null || owner.isRemoved()) {
            discard();
            return;
        }

        double speed = SlashExpansionConfig.Entities.GiantSlash.speedPerTick();
        setPos(position().add(direction.scale(speed)));
        travelled += speed;

        double range = vertical
                ? SlashExpansionConfig.Entities.GiantSlash.verticalHitRange()
                : SlashExpansionConfig.Entities.GiantSlash.horizontalHitRange();
        // The box finds candidates, the distance check keeps those within range of the centre.
        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(range),
                e -> e != owner && e.isAlive() && TargetSelector.test.test(owner, e)
                        && e.distanceToSqr(position()) <= range * range);

        DamageSource source = owner instanceof Player player
                ? owner.damageSources().playerAttack(player)
                : owner.damageSources().mobAttack(owner);
        int cooldown = SlashExpansionConfig.Entities.GiantSlash.damageCooldown();
        for (LivingEntity target : targets) {
            Integer last = lastHitTick.get(target.getUUID());
            // With cooldown 3, a target hit on tick 5 can be hit again from tick 8.
            if (last != null && tickCount - last < cooldown) continue;
            lastHitTick.put(target.getUUID(), tickCount);
            target.invulnerableTime = 0;
            target.hurt(source, (float) damage);
            knockBack.action.accept(target);
        }

        // Checked after the move, so the slash covers at most maxTicks × speedPerTick blocks.
        if (travelled >= SlashExpansionConfig.Entities.GiantSlash.maxDistance()
                || tickCount >= SlashExpansionConfig.Entities.GiantSlash.maxTicks()) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // Nothing is saved: a reloaded slash has no owner and ends on its first tick.
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
