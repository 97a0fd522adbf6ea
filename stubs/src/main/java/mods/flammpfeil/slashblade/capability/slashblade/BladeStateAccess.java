// Stand-in for SlashBlade's BladeStateAccess: a blade stack's state, kept as one of its data components.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.Optional;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public final class BladeStateAccess {
    public static final DataComponentType<ISlashBladeState> BLADE_STATE = new DataComponentType<>("slashblade:bladestate");

    private BladeStateAccess() {}

    /** Empty for anything but a SlashBlade; a blade gets a fresh state on first access. */
    public static Optional<ISlashBladeState> of(ItemStack stack) {
        if (!(stack.getItem() instanceof ItemSlashBlade)) return Optional.empty();
        ISlashBladeState state = stack.get(BLADE_STATE);
        if (state == null) {
            state = new SlashBladeState();
            stack.set(BLADE_STATE, state);
        }
        return Optional.of(state);
    }
}
