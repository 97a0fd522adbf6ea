// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer: one server with the three dimensions, ticking them and
// keeping count of what it sent to its player since the last look.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, Integer> sent = new LinkedHashMap<>();
    private final Consumer<String> out;
    private boolean running = true;

    public MinecraftServer(Consumer<String> out) {
        this.out = out;
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            ServerLevel level = new ServerLevel(this, key);
            levels.put(key, level);
            NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public boolean isRunning() { return running; }

    /** Unloads every level (LevelEvent.Unload) and stops. */
    public void stop() {
        running = false;
        for (ServerLevel level : levels.values()) NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    /** A line the player or the console sees. */
    public void log(String line) { out.accept(line); }

    /** Counts something sent to the client: a particle, a sound or a packet. */
    public void record(String kind, String what, int count) { sent.merge(kind + " " + what, count, Integer::sum); }

    /** What was sent since the last call, then forgets it. */
    public Map<String, Integer> takeSent() {
        Map<String, Integer> copy = new LinkedHashMap<>(sent);
        sent.clear();
        return copy;
    }

    /** One server tick over every level, each between its level tick events, then one client tick. */
    public void tickServer() {
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, level));
            level.tick();
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, level));
        }
        Minecraft client = Minecraft.getInstance();
        if (client != null) client.tick();
    }
}
