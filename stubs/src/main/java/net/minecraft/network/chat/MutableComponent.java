// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.MutableComponent: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text component whose style can still be changed. */
public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    /** Applies a colour (formats other than colours are not kept); returns this component. */
    public MutableComponent withStyle(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return text;
    }
}
