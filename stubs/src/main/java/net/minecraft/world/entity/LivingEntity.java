// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private float lastHurt;
    public int deathTime;
    private ItemStack mainHand = ItemStack.EMPTY;
    private LivingEntity lastAttacker;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, double maxHealth, double attackDamage) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(maxHealth));
        attributes.put(Attributes.ATTACK_DAMAGE, new AttributeInstance(attackDamage));
        attributes.put(Attributes.MOVEMENT_SPEED, new AttributeInstance(0.1));
        health = (float) maxHealth;
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0F, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return health <= 0F; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0F; }

    public ItemStack getMainHandItem() { return mainHand; }
    public void setItemInHand(ItemStack stack) { mainHand = stack; }
    public LivingEntity getLastAttacker() { return lastAttacker; }

    /** On this flat world nothing blocks sight. */
    public boolean hasLineOfSight(Entity other) { return other.level() == level(); }

    public boolean onClimbable() { return false; }
    public boolean isFallFlying() { return false; }

    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    /**
     * Damage as the game applies it: posts LivingIncomingDamageEvent (a listener may cancel or change the
     * amount); within 10 ticks of the last hit only the part above that hit lands; death posts LivingDeathEvent.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isDeadOrDying() || isInvulnerableTo(source)) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        amount = event.getAmount();
        if (amount <= 0F) return false;
        float applied = amount;
        if (invulnerableTime > 10 && !source.bypassesInvulnerability()) {
            if (amount <= lastHurt) return false;
            applied = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        lastHurt = amount;
        // Resistance is the only reduction here; vanilla also applies armour, protection
        // enchantments and absorption.
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null && !source.bypassesInvulnerability()) {
            applied *= Math.max(0F, 1F - (resistance.getAmplifier() + 1) * 0.2F);
        }
        if (source.getEntity() instanceof LivingEntity attacker) lastAttacker = attacker;
        setHealth(health - applied);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    public void die(DamageSource source) {
        // A canceled death lifts health back to 1 in this stub; NeoForge's die just returns and
        // leaves health to the listener.
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (health <= 0F) health = 1F;
        }
    }

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance));
        if (event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) return false;
        // No MobEffectEvent.Added is posted here, although NeoForge posts it for new and updated
        // effects alike.
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        if (existing == null) {
            activeEffects.put(instance.getEffect(), instance);
            return true;
        }
        return existing.update(instance);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            // Effects only count down here, so poison, wither and regeneration never change
            // health; nor is a MobEffectEvent.Expired posted, as NeoForge does.
            if (!effect.tick()) activeEffects.remove(effect.getEffect());
        }
        if (isDeadOrDying()) {
            if (++deathTime >= 20) remove(RemovalReason.KILLED);
            return;
        }
        travel();
    }

    protected boolean hasGravity() { return true; }

    /** Plain motion over flat ground (solid below y = 0): gravity, drag, landing and fall damage. */
    protected void travel() {
        Vec3 d = getDeltaMovement();
        if (hasGravity() && !onGround) d = d.add(0, -0.08, 0);
        double ny = getY() + d.y;
        if (d.y < 0 && ny <= 0 && getY() >= 0) {
            setPos(getX() + d.x, 0, getZ() + d.z);
            onGround = true;
            float fall = fallDistance + (float) getY();
            fallDistance = 0F;
            if (fall > 3F) hurt(damageSources().fall(), (float) Math.ceil(fall - 3F));
            d = new Vec3(d.x, 0, d.z);
        } else {
            setPos(getX() + d.x, ny, getZ() + d.z);
            if (d.y < 0) fallDistance -= (float) d.y;
            onGround = getY() <= 0 && getY() >= -0.001 && d.y <= 0;
        }
        double drag = onGround ? 0.546 : 0.91;
        setDeltaMovement(d.x * drag, d.y * 0.98, d.z * drag);
    }
}
