// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items: air, emerald and stick as fields, and the other vanilla items
// whose ids slashexpansion's config names, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");
    public static final Item STICK = register("stick");

    static {
        for (String id : new String[]{"elytra", "phantom_membrane", "nether_star", "beacon", "blue_ice", "packed_ice", "ice",
                "conduit", "powder_snow_bucket", "silence_armor_trim_smithing_template", "totem_of_undying",
                "rib_armor_trim_smithing_template", "dragon_egg", "spire_armor_trim_smithing_template",
                "enchanted_golden_apple", "ward_armor_trim_smithing_template", "wither_skeleton_skull", "sculk_shrieker",
                "end_crystal", "echo_shard", "bedrock", "structure_block", "barrier", "command_block", "light", "blaze_rod",
                "ender_pearl", "netherite_ingot", "golden_apple", "dragon_breath", "diamond_sword"}) {
            register(id);
        }
    }

    private Items() {}

    private static Item register(String id) {
        // Registers a plain Item with max damage 0; in vanilla, elytra and diamond_sword have
        // durability.
        return Registry.register(BuiltInRegistries.ITEM, id, new Item());
    }
}
