// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSource: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    /** The entity responsible (the shooter for a projectile). */
    public Entity getEntity() { return causingEntity; }

    public Entity getDirectEntity() { return directEntity; }

    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }

    public Holder<DamageType> typeHolder() { return type; }

    /** The damage types tagged bypasses_invulnerability in vanilla. */
    public boolean bypassesInvulnerability() {
        return is(DamageTypes.GENERIC_KILL) || is(DamageTypes.FELL_OUT_OF_WORLD);
    }

    @Override public String toString() {
        return type.unwrapKey().map(k -> k.location().getPath()).orElse("?")
                + (causingEntity != null ? " by " + causingEntity.getName() : "");
    }
}
