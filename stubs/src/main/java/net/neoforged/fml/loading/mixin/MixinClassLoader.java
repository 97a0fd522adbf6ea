// Stand-in for the transforming class loader of NeoForge 21.1's loader (there: ModLauncher's TransformingClassLoader with
// Mixin as a launch plugin): defines the game's and the mods' classes itself from their class-path bytes, passed through
// the Mixin transformer, and leaves everything else (the JDK, the libraries, the launch itself) to the host's loader.
package net.neoforged.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinClassLoader extends ClassLoader {
    /** The game (Minecraft, NeoForge, FML, SlashBlade, Mojang's libraries as stood in) and the mod. */
    private static final List<String> GAME = List.of("net.minecraft.", "com.mojang.", "net.neoforged.neoforge.",
            "net.neoforged.fml.", "net.neoforged.api.", "mods.flammpfeil.", "com.talvenor.");
    /** The launch itself stays with the host's loader. */
    private static final List<String> LAUNCH = List.of("net.neoforged.fml.loading.mixin.", "net.minecraft.server.StandInLauncher");
    private static MixinClassLoader instance;

    static { registerAsParallelCapable(); }

    private MixinClassLoader(ClassLoader parent) {
        super("mixin-game", parent);
    }

    /** The one game loader of this process. */
    public static synchronized MixinClassLoader get() {
        if (instance == null) instance = new MixinClassLoader(MixinClassLoader.class.getClassLoader());
        return instance;
    }

    static boolean isGameClass(String name) {
        return GAME.stream().anyMatch(name::startsWith) && LAUNCH.stream().noneMatch(name::startsWith);
    }

    /** The class file of that class as the class path holds it, or null. */
    static byte[] readClass(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Object active = MixinEnvironment.getCurrentEnvironment().getActiveTransformer();
        if (!(active instanceof IMixinTransformer transformer)) throw new IllegalStateException("No Mixin transformer: the game was not launched");
        byte[] bytes;
        try {
            bytes = readClass(getParent(), name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
        bytes = bytes != null ? transformer.transformClass(environment, name, bytes) : transformer.generateClass(environment, name);
        if (bytes == null) throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
    }
}
