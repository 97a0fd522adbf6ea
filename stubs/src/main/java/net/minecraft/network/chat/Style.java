// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** The look of a component; the stand-in keeps the colour only. */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    /** The colour, or null when none was set. */
    public TextColor getColor() {
        return color;
    }

    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? new Style(TextColor.fromLegacyFormat(format)) : this;
    }

    @Override
    public String toString() {
        return "Style{color=" + color + "}";
    }
}
