package com.talvenor.slashexpansion.entity;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionEntities;

import java.util.List;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Qi Sha sword domain: every hitInterval ticks it hits the valid targets within radius of its
 * position, and ends after maxHits hits. It ends early when its owner is gone, dead or farther
 * than ownerLeashDistance. The SA places it with setPos.
 */
public class QiShaJianJieDomainEntity extends Entity {
    private LivingEntity owner;
    private float damage;
    private int radius;
    private int hits;

    public QiShaJianJieDomainEntity(EntityType<? extends QiShaJianJieDomainEntity> type, Level level) {
        super(type, level);
    }

    public QiShaJianJieDomainEntity(Level level, LivingEntity owner, float damage, int radius) {
        this(SlashExpansionEntities.QI_SHA_JIAN_JIE_DOMAIN.get(), level);
        this.owner = owner;
        this.damage = damage;
        this.radius = radius;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        int leash = SlashExpansionConfig.Sa.QiShaJianJie.ownerLeashDistance();
        // A domain made by the registry factory has no owner, so it ends on its first tick.
        // isAlive is false once the owner is removed or dead; an owner in another dimension is gone too.
        if (owner == null || !owner.isAlive() || owner.level() != level()
                || owner.distanceToSqr(position()) > (double) leash * leash) {
            discard();
            return;
        }
        // tickCount is 1 on the first tick, so with interval 7 the hits land on ticks 7, 14, ... 49.
        if (tickCount % SlashExpansionConfig.Sa.QiShaJianJie.hitInterval() != 0) return;

        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius),
                e -> e != owner && e.isAlive() && !e.isSpectator() && TargetSelector.test.test(owner, e)
                        && e.distanceToSqr(position()) <= (double) radius * radius);
        // The owner's attack source, so kills are credited to the owner.
        DamageSource source = owner instanceof Player player
                ? owner.damageSources().playerAttack(player)
                : owner.damageSources().mobAttack(owner);
        for (LivingEntity target : targets) {
            target.invulnerableTime = 0;
            target.hurt(source, damage);
        }

        // A pulse counts toward maxHits even when it found no target.
        hits++;
        if (hits >= SlashExpansionConfig.Sa.QiShaJianJie.maxHits()) discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // Nothing is saved: a reloaded domain has no owner and ends on its first tick.
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
