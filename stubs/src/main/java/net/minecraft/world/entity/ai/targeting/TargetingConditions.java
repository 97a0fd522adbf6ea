// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.targeting.TargetingConditions: whether an attacker may target an entity.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    public static TargetingConditions forCombat() { return new TargetingConditions(); }

    /** Not itself, alive, and no creative or spectator player. */
    public boolean test(LivingEntity attacker, LivingEntity target) {
        if (target == attacker || !target.isAlive() || target.isSpectator()) return false;
        return !(target instanceof Player p && p.isCreative());
    }
}
