// Stand-in for Minecraft 1.21.1's net.minecraft.server.network.ServerCommonPacketListenerImpl: a player's connection that can be closed.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public abstract class ServerCommonPacketListenerImpl {
    protected final MinecraftServer server;
    private boolean connected = true;

    protected ServerCommonPacketListenerImpl(MinecraftServer server) {
        this.server = server;
    }

    /** Closes the connection with the reason shown to the player. */
    public void disconnect(Component reason) {
        if (!connected) return;
        connected = false;
        server.log("断开连接：" + reason.getString());
        onDisconnect(reason);
    }

    protected abstract void onDisconnect(Component reason);

    public boolean isConnected() { return connected; }
}
