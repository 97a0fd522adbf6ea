// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The completions offered for the text being typed; stand-in: plain texts. */
public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    public List<String> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
