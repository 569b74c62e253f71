/*
 * Reads lines of input and acts them out against an in-process server on a world folder, with one
 * Minecraft client object per joined player, and prints chat and changed screens through the out
 * consumer. The constructor loads the mod once per process into the static modBus and
 * KEY_MAPPINGS, then starts a server whose RegisterCommandsEvent lets the mod add its commands.
 * run splits a line into name, verb and rest and sends it to join, op, leave, restart or act.
 * Afterwards it renders every client's screen with describe and prints it only when it differs
 * from the entry in shownScreens. Input errors thrown as IllegalArgumentException become "error:"
 * lines and do not stop the loop.
 */
package com.mitazo.example;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * The example host: it does the host's part and no more. It loads the mod as NeoForge would, runs
 * a stand-in server on a world folder with a stand-in client for each player who joins, and acts
 * out one line of input at a time (see the README), printing the chat and the screens that come
 * back.
 */
public class ExampleHost {

    /** The key mappings the mod registered; the mod is loaded once per process, as by NeoForge. */
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    /**
     * Null until the first loadMod, and loadMod uses that to return early, so later hosts in the
     * same process reuse this bus.
     */
    private static IEventBus modBus;

    private final Path world;
    private final Consumer<String> out;
    /**
     * Names to make operator, kept across leave and restart so that join can reapply operator
     * status each time.
     */
    private final Set<String> ops = new HashSet<>();
    /**
     * Insertion order is join order, so screens print in that order and restart rejoins players in
     * the same order.
     */
    private final Map<String, Minecraft> clients = new LinkedHashMap<>();
    /**
     * The last output per player; a change in either the Shown screen or its text makes run print
     * it again.
     */
    private final Map<String, Shown> shownScreens = new HashMap<>();
    private MinecraftServer server;

    /** The screen last printed for a player, and how it was drawn. */
    private record Shown(Screen screen, String text) {
    }

    /**
     * The order matters: the mod's listeners must be on the buses before startServer posts
     * RegisterCommandsEvent.
     */
    public ExampleHost(Path world, Consumer<String> out) {
        this.world = world;
        this.out = out;
        loadMod();
        startServer();
    }

    public static void main(String[] args) throws IOException {
        // With no argument the world folder is run/world.
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "run/world"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            host.run(line);
        }
        // The world is saved only after standard input ends.
        host.server.saveEverything();
    }

    /**
     * As the loader of NeoForge 21.1 does: constructs the @Mod class with the mod bus, and registers
     * each @EventBusSubscriber class on the bus its bus() names. Client and server both run here, so
     * a subscriber of either side is registered.
     */
    private static synchronized void loadMod() {
        if (modBus != null) return;
        // markerType limits this bus to IModBusEvent events, keeping mod-bus events apart from
        // NeoForge.EVENT_BUS.
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        try {
            for (Class<?> type : modClasses()) {
                if (type.isAnnotationPresent(Mod.class)) {
                    // The @Mod class needs a public constructor that takes IEventBus; without one
                    // the reflective error becomes the IllegalStateException below.
                    type.getConstructor(IEventBus.class).newInstance(modBus);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // A subscriber whose value() lists no side is skipped; any non-empty list
                // registers, because client and server share this process.
                if (subscriber != null && subscriber.value().length > 0) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
        // Both events are posted only after every class is registered, so every mod-bus listener
        // sees them; key mappings end up in KEY_MAPPINGS for pressKey.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
    }

    /** Every class beside the mod's declaration, META-INF/neoforge.mods.toml, as the loader scans the mod's jar. */
    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        // The two getParent calls climb from the toml past META-INF to the root that holds the
        // package directories.
        Path root = Path.of(ExampleHost.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // For example com/mitazo/TeamColorUtil.class becomes
                // com.mitazo.TeamColorUtil.class, and the next line cuts off the suffix.
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                // Loaded with initialize false, so scanning alone runs no static initialisers.
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        ExampleHost.class.getClassLoader()));
            }
        }
        return classes;
    }

    private void startServer() {
        // restart calls this again after saving, so the new server starts from the same world
        // folder.
        server = new MinecraftServer(world, out);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
    }

    /** Acts out one line of input, then prints each screen that changed. */
    public void run(String line) {
        // The limit 3 keeps the rest whole, so "alice type Red Team" gives rest "Red Team"; only
        // leading spaces are stripped, and trailing ones reach type.
        String[] words = line.stripLeading().split(" ", 3);
        try {
            // restart is the only one-word input; "alice" alone or an empty line is rejected here.
            if (words.length < 2 && !words[0].strip().equals("restart")) {
                throw new IllegalArgumentException("can't act on '" + line + "'");
            }
            switch (words[0].strip()) {
                case "join" -> join(words[1].strip());
                case "op" -> op(words[1].strip());
                case "leave" -> leave(words[1].strip());
                case "restart" -> restart();
                // Here the first word is a player name or "console", and the second is a command
                // or a verb.
                default -> act(words[0], words[1].strip(), words.length > 2 ? words[2] : "");
            }
        } catch (IllegalArgumentException e) {
            out.accept("error: " + e.getMessage());
        }
        // This runs after every line, including failed ones, so screens changed by another
        // player's action are printed too.
        clients.forEach((name, client) -> {
            Shown screen = new Shown(client.screen, describe(name, client));
            // put returns the previous entry. join stores a null-screen entry first, so a fresh
            // join prints nothing. After restart the old entry remains, so "no screen" is printed.
            if (!screen.equals(shownScreens.put(name, screen))) out.accept(screen.text());
        });
    }

    private void act(String name, String verb, String rest) {
        if (verb.startsWith("/")) {
            // "console" acts with the server's own source; any other name must be an online
            // player, or player throws.
            CommandSourceStack source = name.equals("console") ? server.createCommandSourceStack()
                    : player(name).createCommandSourceStack();
            // With an empty rest the trim turns "/steams " back into "/steams".
            server.getCommands().performPrefixedCommand(source, (verb + " " + rest).trim());
            return;
        }
        Minecraft client = client(name);
        switch (verb) {
            case "key" -> pressKey(client, rest.strip());
            case "click" -> Minecraft.actAs(client, () -> click(client, rest.strip()));
            case "type" -> type(client, rest);
            // "air" gives ItemStack.EMPTY, which empties the main hand.
            case "hold" -> player(name).setMainHandItem(item(rest.strip()));
            // The leading slash is dropped before the dispatcher parses the text, and suggestions
            // are joined with spaces. With none, trim leaves just "tab:".
            case "tab" -> out.accept(("tab: " + String.join(" ", server.getCommands().getDispatcher()
                    .getCompletionSuggestions(rest.startsWith("/") ? rest.substring(1) : rest,
                            player(name).createCommandSourceStack()))).trim());
            case "screen" -> out.accept(describe(name, client));
            default -> throw new IllegalArgumentException("unknown action '" + verb + "'");
        }
    }

    /** Offline mode: the player's UUID is made from their name. */
    private void join(String name) {
        // A name can be online only once; a second join is an error.
        if (clients.containsKey(name)) throw new IllegalArgumentException(name + " is already online");
        // A name-based UUID gives the same name the same UUID after a restart, which saved roles
        // need to match.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(uuid, name));
        server.getPlayerList().placeNewPlayer(player);
        if (ops.contains(name)) server.getPlayerList().op(player.getGameProfile());
        player.client = new Minecraft(player);
        clients.put(name, player.client);
        // After a restart the screen shown before is kept, so the closed one is printed.
        shownScreens.putIfAbsent(name, new Shown(null, describe(name, player.client)));
    }

    /** An offline player is made an operator when they join. */
    private void op(String name) {
        // Recorded even for an offline player, so the name takes effect at their next join.
        ops.add(name);
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player != null) server.getPlayerList().op(player.getGameProfile());
    }

    private void leave(String name) {
        // player throws for an offline name before the client maps are touched; dropping
        // shownScreens makes a later join start from "no screen".
        server.getPlayerList().remove(player(name));
        clients.remove(name);
        shownScreens.remove(name);
    }

    private void restart() {
        // ops and shownScreens survive; clients are cleared so each name can join the new server
        // without the duplicate check firing.
        server.saveEverything();
        List<String> online = new ArrayList<>(clients.keySet());
        clients.clear();
        startServer();
        online.forEach(this::join);
    }

    private void pressKey(Minecraft client, String key) {
        // Only a single capital letter A to Z is accepted.
        if (!key.matches("[A-Z]")) throw new IllegalArgumentException("no key '" + key + "'");
        // Every matching mapping is clicked, then one ClientTickEvent.Post is posted so tick
        // listeners can consume the clicks.
        KEY_MAPPINGS.stream().filter(m -> m.matches(key.charAt(0))).forEach(KeyMapping::click);
        Minecraft.actAs(client, () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
    }

    /** "LABEL" or "LABEL K": the K-th button with that label, the first by default. */
    private void click(Minecraft client, String rest) {
        String label = rest;
        int index = 1;
        // "Invite 2" gives label "Invite" and index 2. "View Invites (1)" keeps its whole text,
        // because "(1)" is not all digits.
        int space = rest.lastIndexOf(' ');
        if (space > 0 && rest.substring(space + 1).matches("\\d+")) {
            label = rest.substring(0, space);
            index = Integer.parseInt(rest.substring(space + 1));
        }
        String wanted = label;
        List<AbstractWidget> buttons = client.screen == null ? List.of() : client.screen.children().stream()
                .filter(w -> w instanceof Button && w.getMessage().getString().equals(wanted)).toList();
        // No screen gives an empty list, so this also covers index 0 and an index past the last
        // match.
        if (buttons.size() < index || index < 1) throw new IllegalArgumentException("no button '" + rest + "'");
        AbstractWidget button = buttons.get(index - 1);
        // An inactive button is found but not clicked, and no error is raised.
        if (button.active) button.onClick(0, 0);
    }

    private void type(Minecraft client, String text) {
        if (client.screen == null || !(client.screen.getFocused() instanceof EditBox box)) {
            throw new IllegalArgumentException("no text box to type into");
        }
        box.insertText(text);
    }

    private static ItemStack item(String id) {
        // An unknown id is an error, and air becomes the empty stack rather than an ItemStack of
        // air.
        Item item = Items.byId(id);
        if (item == null) throw new IllegalArgumentException("no item '" + id + "'");
        return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private Minecraft client(String name) {
        // Called only for its online check.
        player(name);
        return clients.get(name);
    }

    /** The open screen as text: a line for each y position, what is drawn there from left to right. */
    private static String describe(String name, Minecraft client) {
        if (client.screen == null) return "--- " + name + ": no screen ---";
        GuiGraphics graphics = new GuiGraphics();
        // Rendered with mouse position 0,0 and partial tick 0, and with this client as the actAs
        // argument.
        Minecraft.actAs(client, () -> client.screen.render(graphics, 0, 0, 0));
        // The TreeMap orders rows by ascending y, and within a row entries are sorted by x, so two
        // buttons on one row print as "[All Teams] [Close]".
        Map<Integer, List<GuiGraphics.Drawn>> rows = new TreeMap<>(graphics.drawn().stream()
                .collect(Collectors.groupingBy(GuiGraphics.Drawn::y)));
        StringBuilder text = new StringBuilder("--- " + name + ": " + client.screen.getTitle().getString() + " ---");
        rows.values().forEach(row -> text.append('\n').append(row.stream()
                .sorted((a, b) -> Integer.compare(a.x(), b.x()))
                .map(GuiGraphics.Drawn::text).collect(Collectors.joining(" "))));
        return text.toString();
    }
}
