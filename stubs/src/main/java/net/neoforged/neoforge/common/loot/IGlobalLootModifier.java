// Stand-in for NeoForge 21.1's net.neoforged.neoforge.common.loot.IGlobalLootModifier.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface IGlobalLootModifier {
    /** A modifier file is read by the codec its "type" names in the loot modifier serializer registry. */
    Codec<IGlobalLootModifier> DIRECT_CODEC = new Codec<>() {
        @Override public com.mojang.serialization.DataResult<IGlobalLootModifier> read(com.google.gson.JsonElement json) {
            // A file without a "type" string, or one that is not a JSON object, throws here;
            // NeoForge's dispatch codec returns an error result instead.
            String type = json.getAsJsonObject().get("type").getAsString();
            MapCodec<? extends IGlobalLootModifier> codec = RegistryAccess.INSTANCE
                    .registryOrThrow(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                    .get(net.minecraft.resources.ResourceLocation.parse(type));
            if (codec == null) return com.mojang.serialization.DataResult.error(() -> "Unknown loot modifier type " + type);
            return codec.codec().read(json).map(m -> m);
        }
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
