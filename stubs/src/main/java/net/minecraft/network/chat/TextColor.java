// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.TextColor: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text colour: its RGB and, for a named chat colour, its name. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The colour of a chat colour format, or null for a format that is no colour. */
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    public int getValue() {
        return value;
    }

    /** The name ("gold") or, without one, "#RRGGBB". */
    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
