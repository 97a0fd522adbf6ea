// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffect: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;

    public MobEffect(MobEffectCategory category) {
        this.category = category;
    }

    public MobEffectCategory getCategory() { return category; }

    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
}
