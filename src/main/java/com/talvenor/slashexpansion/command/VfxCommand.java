/*
 * Registers an operator-only debug command that plays one of a fixed set of visual effects around
 * the player who runs it. Brigadier sends `/slashexpansion vfx <id>` to execute and
 * `/slashexpansion vfx list` to list. execute checks that the caller is a player and that the id
 * is in IDS. It then gathers nearby living targets and hands them to the matching SaVfx method.
 * IDS drives both tab completion and validation, so it and the switch in execute must name the
 * same ids.
 */
package com.talvenor.slashexpansion.command;

import com.talvenor.slashexpansion.vfx.SaVfx;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * /slashexpansion vfx <id>
 *
 * 调试命令——对附近实体播放指定特效。
 */
@EventBusSubscriber(modid = "slashexpansion")
public final class VfxCommand {

    /**
     * This list is the single source for suggestions, the list output and the validity check in
     * execute. An id added here without a case in the switch passes validation, then returns 0
     * through the default branch with no message.
     */
    private static final List<String> IDS = List.of(
            "wan_jian_gui_zong",
            "senbonzakura",
            "rift_slash",
            "frost_domain",
            "inferno",
            "zhan_tian_ba_jian_shu",
            "jian_dang_ba_huang",
            "geng_jin_jian_jue",
            "qi_sha_jian_jie",
            "blood_moon_slash",
            "thors_wrath",
            "immovable_king_cast",
            "immovable_king_release"
    );

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The permission check sits on the vfx node, so both the id argument and list need level
        // 2. Brigadier chooses a matching literal child over the word argument, so typing list
        // reaches list() rather than execute().
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("slashexpansion")
                .then(Commands.literal("vfx")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.argument("id", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(IDS, builder))
                                .executes(VfxCommand::execute))
                        .then(Commands.literal("list")
                                .executes(VfxCommand::list)));

        dispatcher.register(root);
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        // Sends the joined IDS as one gold line. Passing false keeps it from being relayed to
        // other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("可用特效：" + String.join(", ", IDS))
                        .withStyle(ChatFormatting.GOLD),
                false);
        return 1;
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player;
        try {
            // Console and command-block sources have no player and throw here. Returning 0 reports
            // zero successes to Brigadier.
            player = ctx.getSource().getPlayerOrException();
        } catch (Exception e) {
            ctx.getSource().sendFailure(Component.literal("该命令只能由玩家执行"));
            return 0;
        }

        String id = StringArgumentType.getString(ctx, "id");
        // Unknown ids are rejected before any entity scan takes place.
        if (!IDS.contains(id)) {
            ctx.getSource().sendFailure(Component.literal("未知特效：" + id + "（可用 /slashexpansion vfx list 查看）"));
            return 0;
        }

        // 收集目标——玩家周围 20 格内的生物
        Level level = player.level();
        // The box is the player's bounding box grown by 20 on every side, so the search area is a
        // cube, not a radius. The player, dead entities and spectators are filtered out.
        List<LivingEntity> targets = level.getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(20),
                e -> e != player && e.isAlive() && !e.isSpectator());
        // With nobody nearby, the player becomes the only target, so effects that take a target
        // list always get a non-empty one.
        if (targets.isEmpty()) targets = List.of(player);

        switch (id) {
            case "wan_jian_gui_zong" -> SaVfx.wanJianGuiZong(player, targets);
            case "senbonzakura" -> SaVfx.senbonzakura(player, targets);
            case "rift_slash" -> SaVfx.riftSlash(player);
            case "frost_domain" -> SaVfx.frostDomain(player, targets, 8);
            case "inferno" -> SaVfx.inferno(player, targets, 8);
            case "zhan_tian_ba_jian_shu" -> SaVfx.zhanTianBaJianShu(player);
            case "jian_dang_ba_huang" -> SaVfx.jianDangBaHuang(player);
            case "geng_jin_jian_jue" -> SaVfx.gengJinJianJue(player, targets);
            // The centre point lies 8 blocks from the player's feet along the unit look vector.
            // For example, looking due east from (0,64,0) gives (8,64,0).
            case "qi_sha_jian_jie" -> SaVfx.qiShaJianJie(player, player.position().add(player.getLookAngle().scale(8)), 8);
            case "blood_moon_slash" -> SaVfx.bloodMoonSlash(player, targets, 8);
            case "thors_wrath" -> SaVfx.thorsWrath(player, targets);
            case "immovable_king_cast" -> SaVfx.immovableKingCast(player, 60);
            case "immovable_king_release" -> SaVfx.immovableKingRelease(player, 8);
            default -> { return 0; }
        }

        // Reached only after a case has run. It echoes the id in aqua and returns 1 as the success
        // count.
        ctx.getSource().sendSuccess(() -> Component.literal("播放特效：" + id)
                .withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    private VfxCommand() {}
}
