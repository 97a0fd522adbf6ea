// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: the in-process client. Each tick it runs the client tick
// events and its particles, then draws one frame (camera angles, particles, GUI), recording what was drawn.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.BufferUploader;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public Player player;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private final Camera camera = new Camera();
    private final Consumer<String> out;
    /** The camera's offsets from the player's view in the last frame: yaw, pitch, roll. */
    public final float[] cameraShake = new float[3];
    public List<String> lastGuiDraw = List.of();
    public List<String> lastParticleDraw = List.of();

    public Minecraft(Consumer<String> out) {
        this.out = out;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public <T extends Entity> void registerRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        entityRenderers.put(type, provider.create(new EntityRendererProvider.Context()));
    }

    /** The real client cannot show an entity whose type has no renderer. */
    public void onEntityAdded(Entity entity) {
        if (!entityRenderers.containsKey(entity.getType()) && !entity.getType().toString().startsWith("minecraft:")) {
            out.accept("[客户端] 错误：实体类型 " + entity.getType() + " 没有注册渲染器");
        }
    }

    public void tick() {
        if (player != null) {
            if (level == null || level.dimension() != player.level().dimension()) level = new ClientLevel(player.level().dimension());
            level.setGameTime(player.level().getGameTime());
            camera.setPosition(player.getEyePosition());
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // This stub draws one frame per tick, at partial tick 0.5. Minecraft renders frames
        // separately from its ticks, with the real partial tick.
        renderFrame();
    }

    private void renderFrame() {
        float yaw = player == null ? 0F : player.getYRot();
        float pitch = player == null ? 0F : player.getXRot();
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, 0.5, yaw, pitch, 0F));
        cameraShake[0] = angles.getYaw() - yaw;
        cameraShake[1] = angles.getPitch() - pitch;
        cameraShake[2] = angles.getRoll();
        BufferUploader.takeDrawn();
        particleEngine.render(camera);
        lastParticleDraw = BufferUploader.takeDrawn();
        // The GUI is a fixed 854 by 480 here. Minecraft takes its size from the window's scaled
        // size.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(854, 480)));
        List<String> gui = BufferUploader.takeDrawn();
        if (!gui.isEmpty()) lastGuiDraw = gui;
    }
}
