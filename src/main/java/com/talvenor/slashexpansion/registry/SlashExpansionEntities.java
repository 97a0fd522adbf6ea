package com.talvenor.slashexpansion.registry;

import com.talvenor.slashexpansion.entity.GiantSlashEntity;
import com.talvenor.slashexpansion.entity.QiShaJianJieDomainEntity;
import com.talvenor.slashexpansion.entity.WanJianGuiZongSwordEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entities: the summoned sword of the sword-rain SAs, the giant slash and the Qi Sha
 * domain, registered under the "slashexpansion" namespace.
 */
public class SlashExpansionEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "slashexpansion");

    // 幻影剑（万剑归宗 / 千本樱 / 庚金剑诀）
    public static final DeferredHolder<EntityType<?>, EntityType<WanJianGuiZongSwordEntity>> WAN_JIAN_SWORD =
            ENTITIES.register("wan_jian_sword", () -> EntityType.Builder
                    .<WanJianGuiZongSwordEntity>of(WanJianGuiZongSwordEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).build("wan_jian_sword"));

    // 巨型剑气（斩天拔剑术 / 剑荡八荒）; hits are judged by the config ranges, not by this box.
    public static final DeferredHolder<EntityType<?>, EntityType<GiantSlashEntity>> GIANT_SLASH =
            ENTITIES.register("giant_slash", () -> EntityType.Builder
                    .<GiantSlashEntity>of(GiantSlashEntity::new, MobCategory.MISC)
                    .sized(1.0F, 1.0F).build("giant_slash"));

    // 七杀剑界领域; its reach is the radius handed over by the SA, not this box.
    public static final DeferredHolder<EntityType<?>, EntityType<QiShaJianJieDomainEntity>> QI_SHA_JIAN_JIE_DOMAIN =
            ENTITIES.register("qi_sha_jian_jie_domain", () -> EntityType.Builder
                    .<QiShaJianJieDomainEntity>of(QiShaJianJieDomainEntity::new, MobCategory.MISC)
                    .sized(1.0F, 1.0F).build("qi_sha_jian_jie_domain"));

    /**
     * Call once with the mod event bus. The holders cannot be resolved before registration runs.
     */
    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }

    private SlashExpansionEntities() {}
}
