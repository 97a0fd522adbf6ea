// Stand-in for NeoForge 21.1's net.neoforged.fml.event.IModBusEvent: marks the events of a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
