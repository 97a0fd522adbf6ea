// Stand-in for Minecraft 1.21.1's net.minecraft.client.particle.SpriteSet: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The sprites of one particle type. */
public interface SpriteSet {
    /** The sprite for a particle's age (animated particles step through the set). */
    TextureAtlasSprite get(int age, int lifetime);

    /** Any one sprite of the set. */
    TextureAtlasSprite get(RandomSource random);
}
