/*
 * Keeps one static list of effects, pending and running, for all server levels and advances them
 * after each level's tick. Each pass resets the Vfx particle budget, then walks the list in
 * insertion order. It skips tasks that belong to other levels, counts down delays, and calls tick
 * with the task's age until tick returns false or throws. When a level unloads, its tasks are
 * dropped.
 */
package com.talvenor.slashexpansion.vfx;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;

/**
 * 技能特效的驱动者：服务端各维度的延迟效果调度器。
 *
 * <p>同一 Tick 内所有特效按注册顺序推进。</p>
 *
 * <p>每个任务持有 {@code (level, delay, effect)} 及已推进的帧数。
 * 维度卸载（{@link LevelEvent.Unload}）时清理对应任务。</p>
 */
@EventBusSubscriber(modid = "slashexpansion")
public final class VfxDirector {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Shared by every level; each Task records its own level so that passes can filter by it.
     */
    private static final List<Task> TASKS = new ArrayList<>();

    private VfxDirector() {}

    /** 注册一个 {@code delay} Tick 后开始的特效。 */
    public static void schedule(ServerLevel level, int delay, Vfx.Effect effect) {
        if (level == null || effect == null) return;
        if (!SlashExpansionConfig.Vfx.enabled()) return;
        // The cap counts every task in the list, across all levels and including delayed and
        // uncapped tasks; a request over the cap is dropped without notice.
        if (TASKS.size() >= SlashExpansionConfig.Vfx.maxConcurrentEffects()) return;
        TASKS.add(new Task(level, effect, Math.max(0, delay)));
    }

    /**
     * 不检查 {@code vfx.enabled} 与 {@code maxConcurrentEffects} 的注册入口，
     * 仍受每 Tick 的全局 {@code particleBudget} 约束。
     */
    public static void scheduleUncapped(ServerLevel level, int delay, Vfx.Effect effect) {
        if (level == null || effect == null) return;
        TASKS.add(new Task(level, effect, Math.max(0, delay)));
    }

    /** 立即清除某维度全部特效（维度卸载时调用）。 */
    public static void clear(ServerLevel level) {
        TASKS.removeIf(t -> t.level == level);
    }

    /** 当前活跃任务数。 */
    public static int activeCount() { return TASKS.size(); }

    // ======================================================================
    // 推进
    // ======================================================================

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (TASKS.isEmpty()) return;
        // The budget is reset once per level pass, so each level gets the full budget every tick.
        Vfx.beginTick();
        Iterator<Task> it = TASKS.iterator();
        while (it.hasNext()) {
            Task task = it.next();
            if (task.level != level) continue;
            // A delay of d skips d passes of that level before the first tick call.
            if (task.delay > 0) { task.delay--; continue; }
            boolean keep;
            try {
                // The post-increment passes the current age, so the first call sees 0.
                keep = task.effect.tick(level, task.age++);
            } catch (Throwable t) {
                LOGGER.error("[SlashExpansion] 特效推进失败，已丢弃该特效", t);
                keep = false;
            }
            if (!keep) it.remove();
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel sl) clear(sl);
    }

    private static final class Task {
        private final ServerLevel level;
        private final Vfx.Effect effect;
        /**
         * Counts down to 0 before the effect's first tick.
         */
        private int delay;
        /**
         * The number of tick calls made so far, used as the next age.
         */
        private int age;

        private Task(ServerLevel level, Vfx.Effect effect, int delay) {
            this.level = level;
            this.effect = effect;
            this.delay = delay;
        }
    }
}
