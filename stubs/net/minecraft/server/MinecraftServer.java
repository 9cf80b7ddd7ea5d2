// Stand-in of Minecraft 1.20.1 (stubs/): the server host: one flat overworld, players, the tick loop and the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private static final List<String> GAME_MODES = List.of("survival", "creative", "adventure", "spectator");
    private static MinecraftServer instance;

    private final Dist dist;
    private final ServerLevel overworld;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack console;
    private final Map<String, ServerPlayer> knownPlayers = new LinkedHashMap<>();
    private boolean running = true;
    // set by the client start
    public String localPlayerName;
    public BooleanSupplier paused = () -> false;
    public Runnable clientTick = () -> {
    };
    public Predicate<String> clientConsole = line -> false;
    public Consumer<Boolean> localPlayerJoined = joined -> {
    };

    private MinecraftServer(Dist dist) {
        this.dist = dist;
        this.overworld = new ServerLevel(this, 20120L);
        this.console = new CommandSourceStack(4, overworld);
    }

    public static MinecraftServer getInstance() {
        return instance;
    }

    // loads the mod, then starts the world; beforeWorld runs between (the client's renderer registration)
    public static MinecraftServer start(Dist dist, Path gameDir, Runnable beforeWorld) {
        ModLoader.load(dist, gameDir);
        beforeWorld.run();
        instance = new MinecraftServer(dist);
        instance.registerCommands();
        // Only RegisterCommandsEvent is posted on start; Forge also posts ServerAboutToStartEvent,
        // ServerStartingEvent and ServerStartedEvent.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(instance.dispatcher));
        System.out.println("[server] started a flat overworld (ground at y 64) on " + dist);
        return instance;
    }

    public Iterable<ServerLevel> m_129785_() {
        // Only the overworld here; vanilla also lists the Nether, the End and any other loaded
        // dimension.
        return List.of(overworld);
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public boolean isRunning() {
        return running;
    }

    public void tick() {
        if (!paused.getAsBoolean()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
            overworld.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
            overworld.advanceTime();
        }
        clientTick.run();
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = knownPlayers.get(name);
        return player != null && overworld.m_8791_(player.m_20148_()) == player ? player : null;
    }

    public boolean isLocalClient(ServerPlayer player) {
        return dist == Dist.CLIENT && player.describe().equals(localPlayerName) && player(localPlayerName) == player;
    }

    // a player keeps their data (tags, inventory, position) for the run
    public ServerPlayer join(String name) {
        if (player(name) != null) {
            System.out.println("[server] " + name + " is already online");
            return player(name);
        }
        ServerPlayer player = knownPlayers.computeIfAbsent(name, n -> {
            ServerPlayer created = new ServerPlayer(overworld, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8)), n));
            created.m_6034_(0.5, 64.0, 0.5);
            return created;
        });
        overworld.m_7967_(player);
        System.out.println("[server] " + name + " joined the game");
        if (name.equals(localPlayerName) && dist == Dist.CLIENT) {
            localPlayerJoined.accept(true);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(String name) {
        ServerPlayer player = player(name);
        if (player == null) {
            System.out.println("[server] " + name + " is not online");
            return;
        }
        // No PlayerLoggedOutEvent is posted here, unlike Forge, which posts one when a player
        // leaves.
        overworld.removeEntity(player);
        System.out.println("[server] " + name + " left the game");
        if (name.equals(localPlayerName) && dist == Dist.CLIENT) {
            localPlayerJoined.accept(false);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
            // Only the level's saved data is written and no ServerStoppedEvent follows; vanilla
            // also saves players and chunks, and Forge then posts ServerStoppedEvent.
            overworld.m_8895_().m_78151_();
            System.out.println("[server] stopped");
        }
    }

    public void runConsole(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && running; line = in.readLine()) {
            console(line);
        }
        stop();
    }

    public void console(String line) {
        String[] words = line.strip().split("\\s+");
        // A few words are handled before the dispatcher; vanilla's console hands every line to its
        // commands, where stop is itself a registered command.
        switch (words[0]) {
            case "" -> {
            }
            case "stop" -> stop();
            case "tick" -> {
                int count = words.length == 2 && words[1].matches("\\d{1,7}") ? Integer.parseInt(words[1]) : -1;
                if (count < 0) {
                    System.out.println("[console] usage: tick <n>");
                }
                for (int i = 0; i < count && running; i++) {
                    tick();
                }
            }
            case "join", "leave" -> {
                if (words.length != 2) {
                    System.out.println("[console] usage: " + words[0] + " <name>");
                } else if (words[0].equals("join")) {
                    join(words[1]);
                } else {
                    leave(words[1]);
                }
            }
            case "entities" -> overworld.allEntities().forEach(entity -> System.out.println("[entities] " + describe(entity)));
            default -> {
                if (!clientConsole.test(line.strip())) {
                    command(line.strip().startsWith("/") ? line.strip().substring(1) : line.strip());
                }
            }
        }
    }

    private static String describe(Entity entity) {
        String text = String.format("%s at %s", entity.describe(), entity.m_20182_());
        if (entity instanceof LivingEntity living) {
            text += String.format(" health %.1f", living.m_21223_());
        }
        if (entity instanceof Mob mob) {
            text += " target " + (mob.m_5448_() == null ? "none" : mob.m_5448_().describe());
        }
        return text;
    }

    // errors print as vanilla's chat shows them: the message, then the input up to the error
    public int command(String input) {
        return command(input, console);
    }

    // the same for another source (e.g. one without the operator permission)
    public int command(String input, CommandSourceStack source) {
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] " + e.getRawMessage());
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                System.out.println("[chat] " + (cursor > 10 ? "..." : "") + e.getInput().substring(Math.max(0, cursor - 10)) + "<--[HERE]");
            }
        } catch (RuntimeException e) {
            System.out.println("[chat] An unexpected error occurred trying to execute that command: " + e);
        }
        return 0;
    }

    private void registerCommands() {
        // ids read up to the next space, as resource locations may hold a colon
        ArgumentType<String> id = reader -> {
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') {
                reader.skip();
            }
            return reader.getString().substring(start, reader.getCursor());
        };
        // Only time set with a plain tick count; vanilla also takes units such as 1d, the names
        // day, noon, night and midnight, and time add and query.
        dispatcher.register(Commands.m_82127_("time").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set").then(Commands.m_82129_("time", IntegerArgumentType.integer(0)).executes(context -> {
                    int time = IntegerArgumentType.getInteger(context, "time");
                    overworld.setDayTime(time);
                    context.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + time), true);
                    return time;
                }))));
        // Plain integer coordinates only; vanilla also takes relative ~ and local ^ forms, block
        // states, NBT and a destroy, keep or replace mode.
        dispatcher.register(Commands.m_82127_("setblock").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("x", IntegerArgumentType.integer()).then(Commands.m_82129_("y", IntegerArgumentType.integer())
                        .then(Commands.m_82129_("z", IntegerArgumentType.integer()).then(Commands.m_82129_("block", id).executes(context -> {
                            Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(context.getArgument("block", String.class)));
                            if (block == null) {
                                throw new CommandSyntaxException("Unknown block type '" + context.getArgument("block", String.class) + "'");
                            }
                            BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(context, "x"), IntegerArgumentType.getInteger(context, "y"), IntegerArgumentType.getInteger(context, "z"));
                            if (!overworld.m_7731_(pos, block.m_49966_(), 3)) {
                                throw new CommandSyntaxException("Could not set the block");
                            }
                            context.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos), true);
                            return 1;
                        }))))));
        // All three coordinates are required and no NBT is read; vanilla defaults to the source's
        // position and accepts an NBT compound.
        dispatcher.register(Commands.m_82127_("summon").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("entity", id).then(Commands.m_82129_("x", DoubleArgumentType.doubleArg()).then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
                        .then(Commands.m_82129_("z", DoubleArgumentType.doubleArg()).executes(context -> {
                            String name = context.getArgument("entity", String.class);
                            var type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(name));
                            Entity entity = type == null ? null : type.m_20615_(overworld);
                            if (entity == null) {
                                throw new CommandSyntaxException("Unable to summon entity '" + name + "'");
                            }
                            entity.m_7678_(DoubleArgumentType.getDouble(context, "x"), DoubleArgumentType.getDouble(context, "y"), DoubleArgumentType.getDouble(context, "z"), 0.0F, 0.0F);
                            overworld.m_7967_(entity);
                            context.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + entity.describe()), true);
                            return 1;
                        }))))));
        // Only a named online player and absolute coordinates; vanilla takes entity selectors,
        // relative coordinates, rotations or a destination entity.
        dispatcher.register(Commands.m_82127_("tp").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", StringArgumentType.word()).then(Commands.m_82129_("x", DoubleArgumentType.doubleArg())
                        .then(Commands.m_82129_("y", DoubleArgumentType.doubleArg()).then(Commands.m_82129_("z", DoubleArgumentType.doubleArg()).executes(context -> {
                            ServerPlayer player = onlinePlayer(StringArgumentType.getString(context, "player"));
                            player.m_6021_(DoubleArgumentType.getDouble(context, "x"), DoubleArgumentType.getDouble(context, "y"), DoubleArgumentType.getDouble(context, "z"));
                            context.getSource().m_288197_(() -> Component.m_237113_("Teleported " + player.describe() + " to " + player.m_20182_()), true);
                            return 1;
                        }))))));
        // The player is required here; vanilla makes the target optional, defaulting to the
        // caller, and accepts selectors.
        dispatcher.register(Commands.m_82127_("gamemode").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("gamemode", StringArgumentType.word()).then(Commands.m_82129_("player", StringArgumentType.word()).executes(context -> {
                    String mode = StringArgumentType.getString(context, "gamemode");
                    if (!GAME_MODES.contains(mode)) {
                        throw new CommandSyntaxException("Unknown game mode: " + mode);
                    }
                    ServerPlayer player = onlinePlayer(StringArgumentType.getString(context, "player"));
                    player.setGameMode(mode);
                    context.getSource().m_288197_(() -> Component.m_237113_("Set " + player.describe() + "'s game mode to " + mode), true);
                    return 1;
                }))));
    }

    private ServerPlayer onlinePlayer(String name) throws CommandSyntaxException {
        ServerPlayer player = player(name);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }
}
