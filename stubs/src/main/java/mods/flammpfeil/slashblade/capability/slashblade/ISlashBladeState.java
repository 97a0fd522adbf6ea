// Stand-in for SlashBlade's ISlashBladeState: only the members slashexpansion and the stand-in host call.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface ISlashBladeState {
    int getRefine();
    void setRefine(int refine);
    int getKillCount();
    void setKillCount(int killCount);
    int getProudSoulCount();
    void setProudSoulCount(int count);
    float getBaseAttackModifier();
    void setBaseAttackModifier(float value);
    boolean hasSpecialEffect(ResourceLocation id);
    void addSpecialEffect(ResourceLocation id);
    List<ResourceLocation> getSpecialEffects();
    ResourceLocation getSlashArtsKey();
    void setSlashArtsKey(ResourceLocation key);
    /** The combo the blade is playing, with the game time it started; null when none. */
    ResourceLocation getComboSeq();
    void setComboSeq(ResourceLocation combo, long startTime);
    long getComboStartTime();
}
