/*
 * Registers the "steams" command tree with Brigadier. The bare command opens the team hub for the
 * calling player, but only while teams are enabled. "toggle" flips the server-wide enabled flag
 * stored in TeamRolesData and announces the change to everyone online. The "admin" subcommands
 * pass a team name and one more argument to TeamHubService on behalf of the calling player. Both
 * "toggle" and "admin" require permission level 2. Player-only actions return 1 when run by a
 * player, and 0 with a failure message for other sources such as the console.
 */
package com.mitazo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mitazo.data.TeamHubService;
import com.mitazo.data.TeamRolesData;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ColorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;

public class TeamCommand {

    /**
     * Suggestions are read from the live scoreboard each time completion runs, so teams that are
     * new or renamed show up without registering again. The argument itself accepts any word, so a
     * name that is not on the scoreboard is still passed on.
     */
    private static final SuggestionProvider<CommandSourceStack> TEAM_NAMES = (ctx, builder) ->
            SharedSuggestionProvider.suggest(
                    ctx.getSource().getServer().getScoreboard().getPlayerTeams()
                            .stream().map(PlayerTeam::getName), builder);

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // StringArgumentType.word() reads only unquoted characters (letters, digits, _ - . +), so
        // a team name with spaces cannot be typed as the "team" argument. The requires on "admin"
        // hides its whole subtree from sources below level 2.
        dispatcher.register(Commands.literal("steams")
                .executes(ctx -> openHub(ctx.getSource()))
                .then(Commands.literal("toggle")
                        .requires(src -> src.hasPermission(2))
                        .executes(ctx -> toggle(ctx.getSource())))
                .then(Commands.literal("admin")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.literal("rename")
                                .then(Commands.argument("team", StringArgumentType.word()).suggests(TEAM_NAMES)
                                        .then(Commands.argument("newName", StringArgumentType.word())
                                                .executes(ctx -> asPlayer(ctx.getSource(), p ->
                                                        TeamHubService.adminRename(p, StringArgumentType.getString(ctx, "team"), StringArgumentType.getString(ctx, "newName")))))))
                        .then(Commands.literal("color")
                                .then(Commands.argument("team", StringArgumentType.word()).suggests(TEAM_NAMES)
                                        .then(Commands.argument("color", ColorArgument.color())
                                                .executes(ctx -> asPlayer(ctx.getSource(), p ->
                                                        TeamHubService.adminSetColor(p, StringArgumentType.getString(ctx, "team"), ColorArgument.getColor(ctx, "color")))))))
                        .then(Commands.literal("delete")
                                .then(Commands.argument("team", StringArgumentType.word()).suggests(TEAM_NAMES)
                                        .executes(ctx -> asPlayer(ctx.getSource(), p ->
                                                TeamHubService.adminDelete(p, StringArgumentType.getString(ctx, "team"))))))
                        .then(Commands.literal("join")
                                .then(Commands.argument("team", StringArgumentType.word()).suggests(TEAM_NAMES)
                                        .executes(ctx -> asPlayer(ctx.getSource(), p ->
                                                TeamHubService.adminJoin(p, StringArgumentType.getString(ctx, "team"))))))));
    }

    /**
     * Returns nothing, so every admin action reports command success (1) whatever TeamHubService
     * does with it.
     */
    private interface PlayerAction { void run(ServerPlayer player); }

    /**
     * Only sources whose entity is a ServerPlayer run the action, so console and command blocks
     * without a player entity get the failure and result 0.
     */
    private static int asPlayer(CommandSourceStack source, PlayerAction action) {
        if (source.getEntity() instanceof ServerPlayer player) {
            action.run(player);
            return 1;
        }
        source.sendFailure(Component.literal("Only players can use this."));
        return 0;
    }

    /**
     * The enabled check applies only to this entry point. The admin subcommands never call
     * isEnabled here.
     */
    private static int openHub(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            if (!TeamHubService.isEnabled(player)) {
                source.sendFailure(Component.literal("Teams are currently disabled on this server."));
                return 0;
            }
            TeamHubService.sendHubData(player, true);
            return 1;
        }
        source.sendFailure(Component.literal("Only players can use this."));
        return 0;
    }

    /**
     * Works from any source, including the console, because it never needs a player.
     */
    private static int toggle(CommandSourceStack source) {
        TeamRolesData data = TeamRolesData.get(source.getServer().overworld());
        boolean nowEnabled = !data.isTeamsEnabled();
        // setTeamsEnabled marks the data dirty, so the flipped flag is kept across restarts.
        data.setTeamsEnabled(nowEnabled);
        Component announcement = Component.literal(nowEnabled ? "Teams have been enabled." : "Teams have been disabled.")
                .withStyle(nowEnabled ? ChatFormatting.GREEN : ChatFormatting.RED);
        for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) {
            player.sendSystemMessage(announcement);
        }
        // The true flag lets vanilla also show this feedback to other operators and the server
        // log. Disabling only flips the flag and leaves owner and promotion records in
        // TeamRolesData untouched.
        source.sendSuccess(() -> Component.literal("Teams are now " + (nowEnabled ? "enabled" : "disabled")
                + (nowEnabled ? "." : " — existing teams are kept and will work again when re-enabled.")), true);
        return 1;
    }
}
