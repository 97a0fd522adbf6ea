package com.talvenor.slashexpansion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

/**
 * Starts the game once per test JVM (surefire forks one per test class) through the stand-in console,
 * which loads the mod as the loader does; tests then act as the player does, through console lines.
 */
public final class GameTestSupport {
    private static final List<String> OUT = new ArrayList<>();
    private static StandInConsole game;

    private GameTestSupport() {}

    /** Boots with the given config file text (null: defaults) under target/test-run/<name>. */
    public static StandInConsole boot(String name, String configToml) throws Exception {
        if (game != null) return game;
        Path runDir = Path.of("target", "test-run", name);
        Files.createDirectories(runDir.resolve("config"));
        Path config = runDir.resolve("config").resolve("slashexpansion-common.toml");
        Files.deleteIfExists(config);
        if (configToml != null) Files.writeString(config, configToml);
        game = new StandInConsole(runDir, OUT::add);
        return game;
    }

    /** Runs console lines and returns what they printed. */
    public static String run(String... lines) {
        OUT.clear();
        for (String line : lines) game.exec(line);
        return String.join("\n", OUT);
    }

    public static ServerPlayer player() { return game.player(); }

    public static MinecraftServer server() { return game.server(); }

    /** The living entity the last summon line made. */
    public static LivingEntity summon(String type, double x, double y, double z) {
        String out = run("summon " + type + " " + x + " " + y + " " + z);
        int id = Integer.parseInt(out.substring(out.lastIndexOf("id ") + 3).trim());
        return (LivingEntity) player().level().getAllEntities().stream().filter(e -> e.getId() == id).findFirst().orElseThrow();
    }

    /** Clears the world back to the player alone at the origin, unhurt, empty-handed, at permission 4. */
    public static void reset() {
        for (ServerLevel level : server().getAllLevels()) {
            for (Entity e : level.getAllEntities()) if (e != player()) level.takeOut(e);
        }
        ServerPlayer p = player();
        if (p.level() != server().overworld()) run("dim overworld");
        p.setItemInHand(ItemStack.EMPTY);
        new ArrayList<>(p.getActiveEffects()).forEach(e -> p.removeEffect(e.getEffect()));
        p.setHealth(p.getMaxHealth());
        p.moveTo(0, 0, 0, 0F, 0F);
        p.setDeltaMovement(0, 0, 0);
        p.setPermissionLevel(4);
        p.setGameMode(GameType.SURVIVAL);
        p.experienceLevel = 0;
        p.invulnerableTime = 0;
        run("time day", "tick 1");
        server().takeSent();
    }
}
