// Stand-in for SlashBlade's ComboState: one move of a blade, with the actions its timeline runs on the user.
package mods.flammpfeil.slashblade.registry.combo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ComboState {
    public static final ResourceKey<Registry<ComboState>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("slashblade", "combo_state"));

    private int start;
    private int end;
    private int priority;
    private ResourceLocation motionLoc;
    /**
     * The stub stores next but has no getter for it and never calls it, so here only nextOfTimeout
     * moves a combo on; SlashBlade reads next to pick the following move when the user attacks
     * again during a combo.
     */
    private Function<LivingEntity, ResourceLocation> next = e -> null;
    private Function<LivingEntity, ResourceLocation> nextOfTimeout = e -> null;
    private final List<Consumer<LivingEntity>> tickActions = new ArrayList<>();

    /** How many ticks the move lasts. */
    public int getTimeoutTicks() { return Math.max(1, end - start); }

    public ResourceLocation getNextOfTimeout(LivingEntity user) { return nextOfTimeout.apply(user); }

    public void tickAction(LivingEntity user) {
        for (Consumer<LivingEntity> action : tickActions) action.accept(user);
    }

    public static class Builder {
        private final ComboState state = new ComboState();

        public static Builder newInstance() { return new Builder(); }

        public Builder startAndEnd(int start, int end) { state.start = start; state.end = end; return this; }
        public Builder priority(int priority) { state.priority = priority; return this; }
        public Builder motionLoc(ResourceLocation loc) { state.motionLoc = loc; return this; }
        public Builder next(Function<LivingEntity, ResourceLocation> next) { state.next = next; return this; }
        public Builder nextOfTimeout(Function<LivingEntity, ResourceLocation> next) { state.nextOfTimeout = next; return this; }
        public Builder addTickAction(Consumer<LivingEntity> action) { state.tickActions.add(action); return this; }
        public ComboState build() { return state; }
    }

    /** Runs each action once, when the combo playing on the user's blade reaches its tick. */
    public static class TimeLineTickAction implements Consumer<LivingEntity> {
        private final Map<Integer, Consumer<LivingEntity>> timeline;

        private TimeLineTickAction(Map<Integer, Consumer<LivingEntity>> timeline) {
            this.timeline = timeline;
        }

        public static Builder getBuilder() { return new Builder(); }

        @Override
        public void accept(LivingEntity user) {
            ISlashBladeState state = BladeStateAccess.of(user.getMainHandItem()).orElse(null);
            if (state == null || state.getComboSeq() == null) return;
            Consumer<LivingEntity> action = timeline.get((int) (user.level().getGameTime() - state.getComboStartTime()));
            if (action != null) action.accept(user);
        }

        public static class Builder {
            private final Map<Integer, Consumer<LivingEntity>> timeline = new TreeMap<>();

            public Builder put(int tick, Consumer<LivingEntity> action) { timeline.put(tick, action); return this; }
            public TimeLineTickAction build() { return new TimeLineTickAction(timeline); }
        }
    }
}
