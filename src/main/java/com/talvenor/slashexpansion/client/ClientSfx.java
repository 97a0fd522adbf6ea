package com.talvenor.slashexpansion.client;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.net.SfxMessage;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Matrix4f;

/**
 * Screen-space / camera feedback for skill hits.
 * <ul>
 *   <li><b>Flash</b> — a translucent full-screen quad plus an edge vignette, drawn on
 *       {@link RenderGuiEvent.Post} (after the world + HUD).</li>
 *   <li><b>Screen shake</b> — small yaw/pitch/roll jitter on {@link ViewportEvent.ComputeCameraAngles},
 *       only when the screen-shake option is enabled.</li>
 * </ul>
 *
 * Timings come from a decaying envelope: a new {@link SfxMessage} bumps the strongest recent intensity and
 * the visual fades over the packet's tick count.
 */
@EventBusSubscriber(modid = "slashexpansion", value = Dist.CLIENT)
public final class ClientSfx {

    // ---- flash state --------------------------------------------------------
    private static float flashIntensity;
    private static int flashTicks;
    private static int flashTotal = 1;
    private static int flashColor = 0xFFFFFF;

    // ---- shake state --------------------------------------------------------
    private static float shakeAmp;
    private static int shakeTicks;
    private static int shakeTotal = 1;

    private ClientSfx() {}

    /** Applies a server SFX packet. */
    public static void handle(SfxMessage msg) {
        // A weaker hit during an active flash is ignored entirely, colour included; only a
        // stronger or equal one restarts it.
        if (flashTicks <= 0 || msg.intensity() >= flashIntensity) {
            flashColor = msg.color();
            flashIntensity = msg.intensity();
            flashTicks = msg.ticks();
            // Clamped to 1 so the life ratio never divides by zero; zero ticks simply give life 0.
            flashTotal = Math.max(1, msg.ticks());
        }
        if (msg.shake() > 0f) {
            // Keeps the amplitude currently shown, so a weaker hit cannot cut a running shake
            // short. Example: shakeAmp 2 with 5 of 10 ticks left preserves 0.5.
            shakeAmp = Math.max(shownShakeAmp(), msg.shake());
            shakeTicks = Math.max(shakeTicks, msg.ticks());
            // The total is reset to the remaining ticks, so the envelope restarts from full life
            // at the merged amplitude.
            shakeTotal = Math.max(1, shakeTicks);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (flashTicks > 0) {
            flashTicks--;
            // Intensity is zeroed at expiry so the early return in onRenderGui takes effect.
            if (flashTicks == 0) flashIntensity = 0f;
        }
        if (shakeTicks > 0) {
            shakeTicks--;
            if (shakeTicks == 0) shakeAmp = 0f;
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (shakeTicks <= 0 || shakeAmp <= 0f) return;
        // The config is read every frame; the shake state still decays while this is off.
        if (!SlashExpansionConfig.Vfx.screenShake()) return;

        // Quadratic fade + sine offsets at unrelated frequencies, driven by game time.
        float amp = shownShakeAmp();
        Minecraft mc = Minecraft.getInstance();
        // Partial tick keeps the jitter smooth between ticks; time is 0 with no level loaded.
        double t = (mc.level != null ? mc.level.getGameTime() : 0L) + event.getPartialTick();
        event.setYaw(event.getYaw() + (float) (Math.sin(t * 7.31) * amp));
        event.setPitch(event.getPitch() + (float) (Math.cos(t * 9.17) * amp * 0.8));
        event.setRoll(event.getRoll() + (float) (Math.sin(t * 11.73) * amp * 0.7));
    }

    /** The faded shake amplitude, 0 once the shake is over. */
    private static float shownShakeAmp() {
        if (shakeTicks <= 0) return 0f;
        float life = (float) shakeTicks / (float) shakeTotal;
        // Squared fade: half the ticks left gives a quarter of the amplitude.
        return shakeAmp * life * life;
    }

    // Drawn on top of everything (world, hand, HUD) with no depth test.
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (flashTicks <= 0 && flashIntensity <= 0f) return;
        GuiGraphics gg = event.getGuiGraphics();
        int w = gg.guiWidth();
        int h = gg.guiHeight();
        if (w <= 0 || h <= 0) return;

        float life = (float) flashTicks / (float) flashTotal;
        // Example: half the ticks left gives 0.5^1.6 ≈ 0.33, so intensity 0.9 draws at alpha ≈
        // 0.30.
        float a = flashIntensity * (float) Math.pow(life, 1.6);
        // Near-invisible alpha is skipped rather than drawn.
        if (a <= 0.004f) return;

        float cr = ((flashColor >> 16) & 0xFF) / 255f;
        float cg = ((flashColor >> 8) & 0xFF) / 255f;
        float cb = (flashColor & 0xFF) / 255f;
        Matrix4f m = gg.pose().last().pose();

        // ---- full-screen wash in the hit colour. Additive so it brightens without
        // washing out to opaque white.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.blendFunc(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE);
        Tesselator tesselator = Tesselator.getInstance();
        BufferBuilder buf = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        buf.addVertex(m, 0f, h, 0f).setColor(cr, cg, cb, a);
        buf.addVertex(m, w, h, 0f).setColor(cr, cg, cb, a);
        buf.addVertex(m, w, 0f, 0f).setColor(cr, cg, cb, a);
        buf.addVertex(m, 0f, 0f, 0f).setColor(cr, cg, cb, a);
        BufferUploader.drawWithShader(buf.buildOrThrow());
        // Back to normal alpha blending so the vignette tints and darkens instead of adding light.
        RenderSystem.defaultBlendFunc();

        // ---- edge vignette: four darkened/tinted bands fading in from the rim.
        float edge = a * 0.85f;
        float vx = w * 0.26f, vy = h * 0.30f;
        float r = cr * 0.35f, g = cg * 0.35f, b = cb * 0.35f;
        BufferBuilder vig = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        // Four quads for the top, bottom, left and right bands, with alpha at full edge on the rim
        // and 0 on the inner side.
        vig.addVertex(m, 0, 0, 0).setColor(r, g, b, edge);
        vig.addVertex(m, w, 0, 0).setColor(r, g, b, edge);
        vig.addVertex(m, w, vy, 0).setColor(r, g, b, 0f);
        vig.addVertex(m, 0, vy, 0).setColor(r, g, b, 0f);
        vig.addVertex(m, 0, h - vy, 0).setColor(r, g, b, 0f);
        vig.addVertex(m, w, h - vy, 0).setColor(r, g, b, 0f);
        vig.addVertex(m, w, h, 0).setColor(r, g, b, edge);
        vig.addVertex(m, 0, h, 0).setColor(r, g, b, edge);
        vig.addVertex(m, 0, 0, 0).setColor(r, g, b, edge);
        vig.addVertex(m, vx, 0, 0).setColor(r, g, b, 0f);
        vig.addVertex(m, vx, h, 0).setColor(r, g, b, 0f);
        vig.addVertex(m, 0, h, 0).setColor(r, g, b, edge);
        vig.addVertex(m, w - vx, 0, 0).setColor(r, g, b, 0f);
        vig.addVertex(m, w, 0, 0).setColor(r, g, b, edge);
        vig.addVertex(m, w, h, 0).setColor(r, g, b, edge);
        vig.addVertex(m, w - vx, h, 0).setColor(r, g, b, 0f);
        BufferUploader.drawWithShader(vig.buildOrThrow());

        // Restores the state changed above for later rendering.
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
