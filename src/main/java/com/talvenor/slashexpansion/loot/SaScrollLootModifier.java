/*
 * Appends scroll item stacks to generated loot when the queried loot table matches a configured
 * entry. doApply reads the enabled flag and the entry list from SlashExpansionConfig.Loot on every
 * call. It splits each entry on "|" into a table id, a type string and a chance, then rolls the
 * context random against that chance. Each success adds one stack whose custom data stores the
 * type string under SpecialAttackType. resolveLootItem picks the stack's item from the configured
 * item id and falls back to emerald.
 */
package com.talvenor.slashexpansion.loot;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * 战斗卷轴（SA卷轴）全局战利品修改器。
 *
 * <p>向 {@link SlashExpansionConfig.Loot#entries()} 配置的战利品表中按概率追加卷轴物品。
 * 每条配置格式为 {@code 战利品表|SA类型|概率}，物品自定义数据写入 {@code {SpecialAttackType: <id>}}。</p>
 */
public class SaScrollLootModifier extends LootModifier {

    /**
     * The codec carries only the loot conditions from codecStart; no extra fields are serialized.
     */
    public static final MapCodec<SaScrollLootModifier> CODEC = RecordCodecBuilder.mapCodec(
            inst -> codecStart(inst).apply(inst, SaScrollLootModifier::new)
    );

    public SaScrollLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!SlashExpansionConfig.Loot.enabled()) return generatedLoot;

        ResourceLocation tableId = context.getQueriedLootTableId();
        if (tableId == null) return generatedLoot;

        // The item is resolved once per call, so every stack added in this call uses the same
        // item.
        Item item = resolveLootItem();
        RandomSource rand = context.getRandom();

        // Entries are independent: two matching entries for the same table roll separately and can
        // both add a stack.
        for (String raw : SlashExpansionConfig.Loot.entries()) {
            String[] s = raw.split("\\|");
            // An entry with fewer or more than three parts is skipped without any error.
            if (s.length != 3) continue;
            // The table part must equal the full table id string after trimming, for example
            // "minecraft:chests/simple_dungeon".
            if (!s[0].trim().equals(tableId.toString())) continue;

            double chance;
            try {
                chance = Double.parseDouble(s[2].trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (chance <= 0.0) continue;
            // nextDouble is in [0,1), so a chance of 0.25 adds a stack on about a quarter of
            // rolls, and any chance of 1.0 or more always adds one.
            if (rand.nextDouble() >= chance) continue;

            ItemStack stack = new ItemStack(item);
            CompoundTag tag = new CompoundTag();
            tag.putString("SpecialAttackType", s[1].trim());
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            generatedLoot.add(stack);
        }
        return generatedLoot;
    }

    private static Item resolveLootItem() {
        try {
            // A parse or lookup exception, or an id that resolves to air, falls through to the
            // emerald fallback.
            ResourceLocation id = ResourceLocation.parse(SlashExpansionConfig.Loot.itemId());
            Item item = BuiltInRegistries.ITEM.get(id);
            if (item != null && item != Items.AIR) return item;
        } catch (Exception ignored) {
        }
        return Items.EMERALD;
    }
}
