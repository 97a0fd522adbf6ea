// Stand-in for NeoForge 21.1's AddReloadListenerEvent: mods add data reload listeners that run after the vanilla ones.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final ReloadableServerResources serverResources;
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public AddReloadListenerEvent(ReloadableServerResources serverResources) {
        this.serverResources = serverResources;
    }

    public ReloadableServerResources getServerResources() { return serverResources; }
    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }
    /**
     * Returns the live, mutable list; NeoForge returns an immutable copy.
     */
    public List<PreparableReloadListener> getListeners() { return listeners; }
}
