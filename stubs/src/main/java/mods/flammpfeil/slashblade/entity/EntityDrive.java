// Stand-in for SlashBlade's EntityDrive: a flying sword wave that hits each living entity it passes once (never its owner) for
// its damage times the owner's attack damage, applies its knock-back, and goes after 20 ticks.
package mods.flammpfeil.slashblade.entity;

import java.util.HashSet;
import java.util.Set;

import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityDrive extends Entity {
    private LivingEntity owner;
    private double damage = 1.0;
    private boolean critical;
    private KnockBacks knockBack = KnockBacks.cancel;
    private final Set<Integer> hit = new HashSet<>();

    public EntityDrive(EntityType<? extends EntityDrive> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner instanceof LivingEntity l ? l : null; }
    public void setDamage(double damage) { this.damage = damage; }
    public void setIsCritical(boolean critical) { this.critical = critical; }
    public void setKnockBack(KnockBacks knockBack) { this.knockBack = knockBack; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy, 0,
                random.nextGaussian() * 0.0075 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        Vec3 motion = getDeltaMovement();
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().expandTowards(motion).inflate(1.0),
                e -> e != owner && !hit.contains(e.getId()) && (owner == null || TargetSelector.test.test(owner, e)))) {
            hit.add(target.getId());
            double attack = owner == null ? 1.0 : owner.getAttributeValue(Attributes.ATTACK_DAMAGE);
            target.invulnerableTime = 0;
            target.hurt(owner instanceof Player p ? damageSources().playerAttack(p)
                    : damageSources().mobProjectile(this, owner), (float) (damage * attack));
            knockBack.action.accept(target);
        }
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        if (tickCount >= 20) discard();
    }

    /**
     * The stub defines no synced data, so the damage, owner and knock-back set through the setters
     * stay on the server entity; SlashBlade's drive keeps its settings in synced entity data.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
