// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientLevel: the in-process client's view of its player's level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** The server's time reaches the client each tick. */
    public void setGameTime(long time) { gameTime = time; }

    /** Sounds reach the client from the server; nothing is played locally. */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
