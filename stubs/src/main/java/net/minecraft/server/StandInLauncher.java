// Stand-in for the start NeoForge 21.1's loader makes before the game runs: Mixin is bootstrapped, every mixins config
// named in a META-INF/neoforge.mods.toml ([[mixins]] config = "...") is added, Mixin moves to its DEFAULT phase, and
// then the game (here the stand-in console) is loaded and run inside the transforming class loader, so the mods'
// mixins are applied to the classes as they load.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Consumer;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.loading.mixin.MixinClassLoader;
import net.neoforged.fml.loading.mixin.StandInMixinService;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class StandInLauncher {
    private static final String CONSOLE = "net.minecraft.server.StandInConsole";
    private static ClassLoader game;

    private StandInLauncher() { }

    /** Launches once per process and gives the class loader the game runs in. */
    public static synchronized ClassLoader gameLoader() throws IOException {
        if (game == null) {
            MixinBootstrap.init();
            for (String config : mixinConfigs()) Mixins.addConfiguration(config);
            ((StandInMixinService) MixinService.getService()).startGame();
            game = MixinClassLoader.get();
        }
        return game;
    }

    /** "mixin -> target" for every mixin the Mixin library has applied so far. */
    public static List<String> appliedMixins() {
        return ((StandInMixinService) MixinService.getService()).applied();
    }

    /** The config names of every [[mixins]] entry of every META-INF/neoforge.mods.toml on the class path. */
    static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> tomls = StandInLauncher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                CommentedConfig toml = new TomlParser().parse(reader);
                List<Config> mixins = toml.getOrElse("mixins", List.of());
                for (Config mixin : mixins) {
                    String config = mixin.get("config");
                    if (config != null) configs.add(config);
                }
            }
        }
        return configs;
    }

    /** The start of the stand-in game: the console's main, run inside the game loader. */
    public static void main(String[] args) throws Throwable {
        ClassLoader loader = gameLoader();
        Thread.currentThread().setContextClassLoader(loader);
        invoke(Class.forName(CONSOLE, true, loader).getMethod("main", String[].class), null, (Object) args);
    }

    /**
     * A console (an instance of StandInConsole as the game loader defines it, so with the mods' mixins applied), made
     * as {@code new StandInConsole(runDir, out)}. Its class is not the caller's StandInConsole: call it through
     * {@link #exec(Object, String)}.
     */
    public static Object newConsole(Path runDir, Consumer<String> out) throws Throwable {
        Class<?> console = Class.forName(CONSOLE, true, gameLoader());
        try {
            return console.getConstructor(Path.class, Consumer.class).newInstance(runDir, out);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** {@code console.exec(line)} on a console from {@link #newConsole}. */
    public static void exec(Object console, String line) throws Throwable {
        invoke(console.getClass().getMethod("exec", String.class), console, line);
    }

    private static Object invoke(Method method, Object target, Object... args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
