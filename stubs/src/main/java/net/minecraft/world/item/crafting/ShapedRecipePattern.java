// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.ShapedRecipePattern: a checked crafting grid.
package net.minecraft.world.item.crafting;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final List<String> rows;
    private final Map<Character, Ingredient> key;

    private ShapedRecipePattern(List<String> rows, Map<Character, Ingredient> key) {
        this.rows = rows;
        this.key = key;
        this.height = rows.size();
        this.width = rows.get(0).length();
    }

    /**
     * At most 3 rows of at most 3, all of one width; every symbol but space has a key, ' ' has none, and
     * every key is used. Otherwise IllegalArgumentException.
     */
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        // An empty pattern gets the too-many-rows message here; vanilla reports it as empty.
        if (pattern.isEmpty() || pattern.size() > 3) throw new IllegalArgumentException("Invalid pattern: too many rows, 3 is maximum");
        int width = pattern.get(0).length();
        Set<Character> unused = new HashSet<>(key.keySet());
        if (unused.contains(' ')) throw new IllegalArgumentException("Invalid key entry: ' ' is a reserved symbol.");
        for (String row : pattern) {
            if (row.length() > 3) throw new IllegalArgumentException("Invalid pattern: too many columns, 3 is maximum");
            if (row.length() != width) throw new IllegalArgumentException("Invalid pattern: each row must be the same width");
            for (char c : row.toCharArray()) {
                if (c == ' ') continue;
                if (!key.containsKey(c)) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) throw new IllegalArgumentException("Key defines symbols that aren't used in pattern: " + unused);
        // Keeps the rows as given; vanilla also trims blank outer rows and columns, so a padded
        // pattern is smaller there.
        return new ShapedRecipePattern(List.copyOf(pattern), Map.copyOf(key));
    }

    public int width() { return width; }
    public int height() { return height; }

    @Override public String toString() { return rows + " " + key; }
}
