// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void setPermissionLevel(int level) { permissionLevel = level; }
    public int getPermissionLevel() { return permissionLevel; }
    @Override public boolean hasPermissions(int level) { return permissionLevel >= level; }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // Logged with a chat or action-bar tag here, where Minecraft sends the message to the
        // player's client instead.
        server.log((actionBar ? "[动作栏] " : "[聊天] ") + message.getString());
    }

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    /** Survival, creative or spectator, with the abilities each grants. */
    public boolean setGameMode(GameType mode) {
        gameMode = mode;
        getAbilities().mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        getAbilities().flying = mode == GameType.SPECTATOR;
        getAbilities().invulnerable = getAbilities().mayfly;
        getAbilities().instabuild = mode == GameType.CREATIVE;
        onUpdateAbilities();
        // Always true in this stub, where Minecraft returns false when the mode is unchanged.
        return true;
    }
}
