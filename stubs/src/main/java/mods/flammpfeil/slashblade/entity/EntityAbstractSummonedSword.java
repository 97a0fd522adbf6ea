// Stand-in for SlashBlade's EntityAbstractSummonedSword: a flying summoned sword that hits the first living entity it meets
// (never its owner) for its damage, then is gone; it also goes on reaching the ground or after 100 ticks.
package mods.flammpfeil.slashblade.entity;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Extends plain Entity; SlashBlade's summoned sword is a Projectile, so projectile hooks and
 * events never reach this stub.
 */
public class EntityAbstractSummonedSword extends Entity {
    private Entity owner;
    private double damage = 1.0;
    private boolean critical;
    private int color = 0x3333FF;

    public EntityAbstractSummonedSword(EntityType<? extends EntityAbstractSummonedSword> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }
    public void setDamage(double damage) { this.damage = damage; }
    public double getDamage() { return damage; }
    public void setIsCritical(boolean critical) { this.critical = critical; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        Vec3 motion = getDeltaMovement();
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().expandTowards(motion).inflate(0.5),
                e -> e != owner && (!(owner instanceof LivingEntity o) || TargetSelector.test.test(o, e)))) {
            target.invulnerableTime = 0;
            target.hurt(owner instanceof Player p ? damageSources().mobProjectile(this, p)
                    : damageSources().mobProjectile(this, owner instanceof LivingEntity l ? l : null), (float) damage);
            discard();
            return;
        }
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        if (getY() < 0 || tickCount > 100) discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    /**
     * Both are empty, so owner, damage, critical flag and color are lost whenever the entity is
     * saved and reloaded.
     */
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
