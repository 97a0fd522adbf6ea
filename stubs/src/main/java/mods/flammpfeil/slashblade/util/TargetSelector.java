// Stand-in for SlashBlade's mods.flammpfeil.slashblade.util.TargetSelector: only the member slashexpansion uses.
package mods.flammpfeil.slashblade.util;

import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public final class TargetSelector {
    public static final TargetingConditions test = TargetingConditions.forCombat();

    private TargetSelector() {}
}
