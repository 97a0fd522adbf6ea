// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        Minecraft client = Minecraft.getInstance();
        if (client != null && !(entity instanceof Player)) client.onEntityAdded(entity);
        return true;
    }

    /** Every entity ticks once (its tick count first), removed ones leave; then the clock moves on. */
    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved() || e.level() != this) continue;
            e.tickCount++;
            e.tick();
        }
        gameTime++;
        dayTime++;
    }

    /**
     * Sends the particles to every player within 32 blocks, as the particle packet does: the options go
     * through their type's stream codec, and the client spawns them. Returns how many players got them.
     */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : players()) {
            if (player.distanceToSqr(new Vec3(x, y, z)) > 32 * 32 || !player.connection.isConnected()) continue;
            server.record("particle", String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType())), Math.max(1, count));
            Minecraft.getInstance().particleEngine.handleParticles(roundTrip(options), x, y, z, count, dx, dy, dz, speed);
            sent++;
        }
        return sent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> T roundTrip(T options) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec =
                ((ParticleType<T>) options.getType()).streamCodec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), net.minecraft.core.RegistryAccess.INSTANCE);
        codec.encode(buf, options);
        return codec.decode(buf);
    }

    /** Heard by every player but the excepted one within 16 blocks (farther for a louder sound). */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayer player : players()) {
            if (player != except && player.distanceToSqr(new Vec3(x, y, z)) <= range * range) {
                server.record("sound", sound.getLocation().toString(), 1);
            }
        }
    }
}
