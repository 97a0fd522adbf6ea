// Stand-in for SlashBlade's SlashArts: a registered special attack, naming the combo state it plays.
package mods.flammpfeil.slashblade.slasharts;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SlashArts {
    public static final ResourceKey<Registry<SlashArts>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("slashblade", "slash_arts"));

    private final Function<LivingEntity, ResourceLocation> comboStateId;

    public SlashArts(Function<LivingEntity, ResourceLocation> comboStateId) {
        this.comboStateId = comboStateId;
    }

    public ResourceLocation doArts(LivingEntity user) { return comboStateId.apply(user); }
}
