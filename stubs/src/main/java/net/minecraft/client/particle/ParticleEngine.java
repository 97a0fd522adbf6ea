// Stand-in for Minecraft 1.21.1's net.minecraft.client.particle.ParticleEngine: the providers registered for particle types, and
// the particles alive on the in-process client. Particles of types without a provider are only counted.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new IdentityHashMap<>();
    private final Map<Particle, String> particles = new LinkedHashMap<>();
    private final Map<String, Integer> withoutProvider = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** Loads the type's sprite set from assets/<ns>/particles/<name>.json; a missing definition or texture fails. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        // Here the definition is read and each texture file is checked when the type is
        // registered. Minecraft's engine instead registers an empty sprite set and fills it only
        // on resource reload.
        JsonObject json = readJson("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json").getAsJsonObject();
        for (JsonElement texture : json.getAsJsonArray("textures")) {
            ResourceLocation t = ResourceLocation.parse(texture.getAsString());
            String png = "assets/" + t.getNamespace() + "/textures/particle/" + t.getPath() + ".png";
            if (ParticleEngine.class.getClassLoader().getResource(png) == null) throw new IllegalStateException("Missing texture " + png);
            sprites.add(new TextureAtlasSprite(t));
        }
        if (sprites.isEmpty()) throw new IllegalStateException("No textures for particle " + id);
        providers.put(type, registration.create(new SpriteSet() {
            @Override public TextureAtlasSprite get(int age, int lifetime) { return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime)); }
            @Override public TextureAtlasSprite get(RandomSource r) { return sprites.get(r.nextInt(sprites.size())); }
        }));
    }

    private static JsonElement readJson(String path) {
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Spawns what a particle packet carries: one particle moving at spread × speed when count is 0, else count spread ones. */
    public void handleParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (count == 0) {
            createParticle(options, x, y, z, dx * speed, dy * speed, dz * speed);
            return;
        }
        for (int i = 0; i < count; i++) {
            createParticle(options, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        String id = String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()));
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        if (provider == null) {
            // This stub only counts such a particle. Minecraft's engine returns null and keeps no
            // count.
            withoutProvider.merge(id, 1, Integer::sum);
            return null;
        }
        Particle particle = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
        // The particle is live at once here. Minecraft's engine queues new particles until its
        // next tick and caps each render type at 16384.
        if (particle != null) particles.put(particle, id);
        return particle;
    }

    public void tick() {
        for (Particle p : new ArrayList<>(particles.keySet())) {
            p.tick();
            if (!p.isAlive()) particles.remove(p);
        }
    }

    /** Draws every live particle into one buffer, as the particle pass does. */
    public void render(Camera camera) {
        if (particles.isEmpty()) return;
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
        // One shared buffer and a fixed partial tick of 0.5 are used here. Minecraft's engine
        // draws each render type in its own pass, with the frame's partial tick.
        for (Particle p : particles.keySet()) p.render(buffer, camera, 0.5F);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
    }

    /** Live particles by type. */
    public Map<String, Integer> alive() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String id : particles.values()) counts.merge(id, 1, Integer::sum);
        return counts;
    }

    /** Particles of types with no provider here (vanilla ones), counted since the last call. */
    public Map<String, Integer> takeWithoutProvider() {
        Map<String, Integer> copy = new LinkedHashMap<>(withoutProvider);
        withoutProvider.clear();
        return copy;
    }
}
