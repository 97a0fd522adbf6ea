// Stand-in for SlashBlade's ItemSlashBlade: the blade item. It plays the combo of its slash art over the ticks it is held, and
// posts HitEvent when it strikes.
package mods.flammpfeil.slashblade.item;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public class ItemSlashBlade extends Item {
    public ItemSlashBlade() {
        super(40);
    }

    /** Starts the combo of the blade's slash art on the user; false when the blade has none registered. */
    public static boolean doSlashArts(LivingEntity user) {
        ISlashBladeState state = BladeStateAccess.of(user.getMainHandItem()).orElse(null);
        if (state == null || state.getSlashArtsKey() == null) return false;
        SlashArts arts = RegistryAccess.INSTANCE.registryOrThrow(SlashArts.REGISTRY_KEY).get(state.getSlashArtsKey());
        if (arts == null) return false;
        state.setComboSeq(arts.doArts(user), user.level().getGameTime());
        return true;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.isClientSide() || !(entity instanceof LivingEntity user)) return;
        ISlashBladeState state = BladeStateAccess.of(stack).orElseThrow();
        if (state.getComboSeq() == null) return;
        Registry<ComboState> combos = RegistryAccess.INSTANCE.registryOrThrow(ComboState.REGISTRY_KEY);
        ComboState combo = combos.get(state.getComboSeq());
        if (combo == null) {
            state.setComboSeq(null, 0);
            return;
        }
        combo.tickAction(user);
        if (level.getGameTime() - state.getComboStartTime() >= combo.getTimeoutTicks()) {
            ResourceLocation next = combo.getNextOfTimeout(user);
            state.setComboSeq(next != null && combos.get(next) != null && next != state.getComboSeq() ? next : null, level.getGameTime());
        }
    }

    /** After the blade's hit has landed. */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        BladeStateAccess.of(stack).ifPresent(state -> NeoForge.EVENT_BUS.post(new SlashBladeEvent.HitEvent(stack, state, target, attacker)));
        return true;
    }
}
