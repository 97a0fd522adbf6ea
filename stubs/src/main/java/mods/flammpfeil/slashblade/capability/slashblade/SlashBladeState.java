// Stand-in for SlashBlade's blade state: the plain values a blade carries.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class SlashBladeState implements ISlashBladeState {
    private int refine;
    private int killCount;
    private int proudSoulCount;
    private float baseAttackModifier = 4.0F;
    private final List<ResourceLocation> specialEffects = new ArrayList<>();
    private ResourceLocation slashArtsKey;
    private ResourceLocation comboSeq;
    private long comboStartTime;

    @Override public int getRefine() { return refine; }
    @Override public void setRefine(int refine) { this.refine = refine; }
    @Override public int getKillCount() { return killCount; }
    @Override public void setKillCount(int killCount) { this.killCount = killCount; }
    @Override public int getProudSoulCount() { return proudSoulCount; }
    @Override public void setProudSoulCount(int count) { this.proudSoulCount = count; }
    @Override public float getBaseAttackModifier() { return baseAttackModifier; }
    @Override public void setBaseAttackModifier(float value) { this.baseAttackModifier = value; }
    @Override public boolean hasSpecialEffect(ResourceLocation id) { return specialEffects.contains(id); }
    @Override public void addSpecialEffect(ResourceLocation id) { if (!specialEffects.contains(id)) specialEffects.add(id); }
    @Override public List<ResourceLocation> getSpecialEffects() { return specialEffects; }
    @Override public ResourceLocation getSlashArtsKey() { return slashArtsKey; }
    @Override public void setSlashArtsKey(ResourceLocation key) { this.slashArtsKey = key; }
    @Override public ResourceLocation getComboSeq() { return comboSeq; }
    @Override public void setComboSeq(ResourceLocation combo, long startTime) { comboSeq = combo; comboStartTime = startTime; }
    @Override public long getComboStartTime() { return comboStartTime; }

    @Override public String toString() {
        return "refine=" + refine + " kills=" + killCount + " souls=" + proudSoulCount + " baseAttack=" + baseAttackModifier
                + " sa=" + slashArtsKey + " se=" + specialEffects;
    }
}
