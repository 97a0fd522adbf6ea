package com.talvenor.slashexpansion.registry;

import com.talvenor.slashexpansion.specialattack.BloodMoonSlash;
import com.talvenor.slashexpansion.specialattack.FrostDomain;
import com.talvenor.slashexpansion.specialattack.GengJinJianJue;
import com.talvenor.slashexpansion.specialattack.ImmovableKing;
import com.talvenor.slashexpansion.specialattack.Inferno;
import com.talvenor.slashexpansion.specialattack.JianDangBaHuang;
import com.talvenor.slashexpansion.specialattack.QiShaJianJie;
import com.talvenor.slashexpansion.specialattack.RiftSlash;
import com.talvenor.slashexpansion.specialattack.Senbonzakura;
import com.talvenor.slashexpansion.specialattack.ThorsWrath;
import com.talvenor.slashexpansion.specialattack.WanJianGuiZong;
import com.talvenor.slashexpansion.specialattack.ZhanTianBaJianShu;
import com.talvenor.slashexpansion.util.DamageCalculator;

import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The 12 slash arts. Each id gets a combo state that runs the SA once, and a slash art that
 * points to that combo state, both under the "slashexpansion" namespace.
 */
public class SlashExpansionSlashArts {
    public static final DeferredRegister<ComboState> COMBO_STATES =
            DeferredRegister.create(ComboState.REGISTRY_KEY, "slashexpansion");
    public static final DeferredRegister<SlashArts> SLASH_ARTS =
            DeferredRegister.create(SlashArts.REGISTRY_KEY, "slashexpansion");

    // SlashBlade's own SA motion file and its empty combo state, which ends the combo.
    private static final ResourceLocation MOTION =
            ResourceLocation.fromNamespaceAndPath("slashblade", "model/pa/player_motion.vmd");
    private static final ResourceLocation NONE = ResourceLocation.fromNamespaceAndPath("slashblade", "none");

    public static final DeferredHolder<SlashArts, SlashArts> WAN_JIAN_GUI_ZONG = art("wan_jian_gui_zong", WanJianGuiZong::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> SENBONZAKURA = art("senbonzakura", Senbonzakura::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> RIFT_SLASH = art("rift_slash", RiftSlash::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> FROST_DOMAIN = art("frost_domain", FrostDomain::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> INFERNO = art("inferno", Inferno::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> ZHAN_TIAN_BA_JIAN_SHU = art("zhan_tian_ba_jian_shu", ZhanTianBaJianShu::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> JIAN_DANG_BA_HUANG = art("jian_dang_ba_huang", JianDangBaHuang::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> GENG_JIN_JIAN_JUE = art("geng_jin_jian_jue", GengJinJianJue::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> QI_SHA_JIAN_JIE = art("qi_sha_jian_jie", QiShaJianJie::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> BLOOD_MOON_SLASH = art("blood_moon_slash", BloodMoonSlash::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> THORS_WRATH = art("thors_wrath", ThorsWrath::doSlash);
    public static final DeferredHolder<SlashArts, SlashArts> IMMOVABLE_KING = art("immovable_king", ImmovableKing::doSlash);

    /** The shape of every SA's doSlash. */
    @FunctionalInterface
    private interface SlashAction {
        void doSlash(LivingEntity user, boolean critical, double damage);
    }

    /**
     * Registers the combo state and the slash art of one id. On tick 2 of the combo the SA runs
     * with base damage = DamageCalculator.calculateDamage(user, main-hand blade); its doSlash then
     * applies its own damageMultiplier.
     */
    private static DeferredHolder<SlashArts, SlashArts> art(String id, SlashAction action) {
        DeferredHolder<ComboState, ComboState> combo = COMBO_STATES.register(id, ComboState.Builder.newInstance()
                .startAndEnd(400, 459)
                .priority(50)
                .motionLoc(MOTION)
                .next(e -> NONE)
                .nextOfTimeout(e -> NONE)
                .addTickAction(ComboState.TimeLineTickAction.getBuilder()
                        .put(2, e -> action.doSlash(e, false, DamageCalculator.calculateDamage(e, e.getMainHandItem())))
                        .build())
                ::build);
        return SLASH_ARTS.register(id, () -> new SlashArts(e -> combo.getId()));
    }

    /**
     * Call once with the mod event bus. Both registers take part, so each slash art finds its
     * combo state.
     */
    public static void register(IEventBus bus) {
        COMBO_STATES.register(bus);
        SLASH_ARTS.register(bus);
    }

    private SlashExpansionSlashArts() {}
}
