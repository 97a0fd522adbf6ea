/*
 * On the server, throws the caster into a dash along the horizontal look direction, plays
 * particles and a teleport sound, then fires a configured number of drive projectiles spread
 * evenly around the caster's yaw. The configured final damage is turned into a coefficient
 * relative to the caster's attack attribute, and each drive is given that coefficient rather than
 * the raw damage.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;

import mods.flammpfeil.slashblade.RegistryEvents;
import mods.flammpfeil.slashblade.entity.EntityDrive;
import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.VectorHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class RiftSlash {
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Vec3 lookVec = player.getLookAngle();

        // 冲刺：水平方向沿视线，竖直速度取配置值
        double horizontalSpeed = SlashExpansionConfig.Sa.RiftSlash.dashHorizontalSpeed();
        double verticalSpeed = SlashExpansionConfig.Sa.RiftSlash.dashVerticalSpeed();

        // The look vector is not renormalized after dropping y, so looking steeply up or down
        // shortens the horizontal dash; the vertical speed ignores pitch.
        Vec3 dashVec = new Vec3(lookVec.x * horizontalSpeed, verticalSpeed, lookVec.z * horizontalSpeed);
        player.setDeltaMovement(dashVec);
        // Marking the entity as hurt makes the server send the new velocity to the client, so the
        // dash actually moves a player.
        player.hurtMarked = true;

        // 视觉与声音
        if (player.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.END_ROD,
                player.getX(), player.getY() + 0.9, player.getZ(), 40, 0.6, 0.6, 0.6, 0.08);
            serverLevel.sendParticles(ParticleTypes.SQUID_INK,
                player.getX(), player.getY() + 0.9, player.getZ(), 12, 0.4, 0.4, 0.4, 0.02);
        }
        player.playSound(SoundEvents.ENDERMAN_TELEPORT, 0.8f, 1.2f);

        // 向四周均匀发射剑气（可配置数量）
        int count = SlashExpansionConfig.Sa.RiftSlash.bladeCount();
        // Example: 8 blades give a 45 degree step. A count of zero gives an infinite step, but the
        // loop then runs no times.
        float angleStep = 360.0f / count;

        // 将最终伤害换算为相对攻击力的系数
        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.RiftSlash.damageMultiplier());
        float speed = SlashExpansionConfig.Sa.RiftSlash.projectileSpeed();
        double attack = Math.max(1.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        // Example: final damage 20 with attack 8 gives a coefficient of 2.5. An attack below 1 is
        // treated as 1, so the coefficient never exceeds the final damage.
        float driveCoefficient = (float) (finalDamage / attack);

        for (int i = 0; i < count; i++) {
            float angle = i * angleStep;
            EntityDrive drive = new EntityDrive(RegistryEvents.Drive, player.level());
            // Pitch 0 keeps every drive level, and the first drive flies straight along the
            // caster's own yaw.
            Vec3 dir = VectorHelper.getVectorForRotation(0.0f, player.getYRot() + angle);
            drive.setPos(player.getX(), player.getY() + 0.5, player.getZ());
            drive.setOwner(player);
            drive.setDamage(driveCoefficient);
            drive.setIsCritical(critical);
            drive.setKnockBack(KnockBacks.toss);
            drive.shoot(dir.x, dir.y, dir.z, speed, 0.3f);
            player.level().addFreshEntity(drive);
        }
    }
}
