// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.network.chat;

/** A chat text with its style. */
public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** The plain text. */
    String getString();

    Style getStyle();
}
