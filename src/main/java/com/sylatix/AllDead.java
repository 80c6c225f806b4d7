/*
 * Sets up the mod once at load: registering the six entity types, giving each its default
 * attributes, starting the tick-driven systems and building the operator-only /bs command tree.
 * The entity types register during class initialisation, before onInitialize runs, so the
 * attribute registration below can refer to them. Each command branch reads the invoking player
 * from the command source and hands off to a private helper or to EncounterManager,
 * HorrorEventManager, SleepHorrorEvents or ItDimensionManager. The spawn helpers create an entity
 * in the player's world, position it relative to the player and add it. The /bs chase, /bs reset
 * and /bs debug branches work through EncounterManager's static flags, which are shared with its
 * server tick.
 */
package com.sylatix;

import com.sylatix.dim.ItDimensionManager;
import com.sylatix.entities.AfarEntity;
import com.sylatix.entities.DisruptionEntity;
import com.sylatix.entities.ItEntity;
import com.sylatix.entities.NaturalSpawner;
import com.sylatix.entities.OnlyBrokenEntity;
import com.sylatix.entities.PlayerDeathCleanup;
import com.sylatix.entities.StaticEntity;
import com.sylatix.events.DifficultyClock;
import com.sylatix.events.EncounterLogBook;
import com.sylatix.events.HorrorEventManager;
import com.sylatix.events.SleepHorrorEvents;
import com.sylatix.network.S2CPayloads;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1314;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * All Dead mod entry point: registers the entity types, attributes, payloads,
 * horror events and the {@code /bs} command tree.
 */
public class AllDead implements ModInitializer {

    /**
     * Namespace for every identifier built by id(), so all six entity types land under all_dead.
     */
    public static final String MOD_ID = "all_dead";

    /**
     * Joins MOD_ID and a path into an identifier, so id("afar") names all_dead:afar.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /** The core horror entity (id: all_dead:question_marks). */
    public static final class_1299<QuestionEntity> QUESTION = class_2378.method_10230(
            class_7923.field_41177,
            id("question_marks"),
            class_1299.class_1300.method_5903(QuestionEntity::new, class_1311.field_6302)
                    .method_17687(0.8F, 3.0F)
                    .method_5905("all_dead:question_marks")
    );

    /** Entity type all_dead:static. */
    public static final class_1299<StaticEntity> STATIC = class_2378.method_10230(
            class_7923.field_41177,
            id("static"),
            class_1299.class_1300.method_5903(StaticEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_5905("all_dead:static")
    );

    /** Entity type all_dead:it. */
    public static final class_1299<ItEntity> IT = class_2378.method_10230(
            class_7923.field_41177,
            id("it"),
            class_1299.class_1300.method_5903(ItEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_5905("all_dead:it")
    );

    /** Entity type all_dead:disruption. */
    public static final class_1299<DisruptionEntity> DISRUPTION = class_2378.method_10230(
            class_7923.field_41177,
            id("disruption"),
            class_1299.class_1300.method_5903(DisruptionEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 2.1F)
                    .method_5905("all_dead:disruption")
    );

    /** Entity type all_dead:only_broken. */
    public static final class_1299<OnlyBrokenEntity> ONLY_BROKEN = class_2378.method_10230(
            class_7923.field_41177,
            id("only_broken"),
            class_1299.class_1300.method_5903(OnlyBrokenEntity::new, class_1311.field_6302)
                    .method_17687(0.9F, 7.0F)
                    .method_5905("all_dead:only_broken")
    );

    /** Entity type all_dead:afar. */
    public static final class_1299<AfarEntity> AFAR = class_2378.method_10230(
            class_7923.field_41177,
            id("afar"),
            class_1299.class_1300.method_5903(AfarEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_5905("all_dead:afar")
    );

    /**
     * Fabric calls this once at startup; the steps below depend on the static entity-type fields
     * already being registered.
     */
    @Override
    public void onInitialize() {
        // Hooks EncounterManager's per-tick natural spawning and chase time flicker into the end
        // of every server tick.
        EncounterManager.registerServerTick();
        // The payload type has to be registered before EncounterManager.staticTest can send
        // StaticEffectPayload to players.
        PayloadTypeRegistry.playS2C().register(
                StaticEffectPayload.ID, StaticEffectPayload.CODEC);
        ModSounds.init();
        ModBlocks.init();

        // The core entity gets the custom attribute set from attributes(); the five others below
        // use the shared class_1308 defaults. An entity type with no registered defaults cannot be
        // given attributes when it spawns.
        FabricDefaultAttributeRegistry.register(QUESTION, attributes());
        FabricDefaultAttributeRegistry.register(STATIC, class_1308.method_26828());
        FabricDefaultAttributeRegistry.register(IT, class_1308.method_26828());
        FabricDefaultAttributeRegistry.register(DISRUPTION, class_1308.method_26828());
        FabricDefaultAttributeRegistry.register(ONLY_BROKEN, class_1308.method_26828());
        FabricDefaultAttributeRegistry.register(AFAR, class_1308.method_26828());

        S2CPayloads.registerAll();
        ItDimensionManager.init();
        HorrorEventManager.init();
        EncounterLogBook.init();
        SleepHorrorEvents.init();

        // A second, independent end-of-tick listener; it runs alongside EncounterManager's own
        // tick, which was registered earlier.
        ServerTickEvents.END_SERVER_TICK.register(NaturalSpawner::tick);

        PlayerDeathCleanup.init();

        // The whole /bs tree is rebuilt each time the dispatcher fires this callback, and every
        // branch below it inherits the permission check.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // every horror event id + "random", for tab-completion
            SuggestionProvider<class_2168> eventSuggest = (ctx, b) -> {
                // The suggestion list contains "random", then the horror event ids, then the
                // nightmare ids, in that order, and duplicate ids are not filtered out.
                b.suggest("random");
                for (String id : HorrorEventManager.getEventIds()) b.suggest(id);
                for (String id : SleepHorrorEvents.ids()) b.suggest(id);   // nightmares
                return b.buildFuture();
            };

            // Only command sources with permission level 2 or higher can run any /bs subcommand.
            dispatcher.register(class_2170.method_9247("bs")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("help").executes(ctx -> {
                        // Sends the usage summary only to the caller, since the false argument
                        // keeps it from being broadcast to other operators.
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "/bs event <id|random|list>  |  /bs spawn <static|it|disruption|only_broken|mimic|afar|???>  |  /bs itdim enter|leave  |  /bs chase  |  /bs static  |  /bs reset  |  /bs debug on|off"
                        ), false);
                        return 1;
                    }))
                    // ---- Debug / control ----
                    .then(class_2170.method_9247("reset").executes(ctx -> {
                        // Clears forceChase and removes the testing copies of the question entity;
                        // natural ones, the cooldown and any running time distortions stay as they
                        // are.
                        EncounterManager.reset(ctx.getSource().method_9211());
                        return 1;
                    }))
                    .then(class_2170.method_9247("debug")
                            .then(class_2170.method_9247("on").executes(ctx -> { EncounterManager.debug = true; return 1; }))
                            .then(class_2170.method_9247("off").executes(ctx -> { EncounterManager.debug = false; return 1; }))
                    )
                    // ---- Horror events ----
                    .then(class_2170.method_9247("event")
                            .executes(ctx -> { listEvents(ctx.getSource()); return 1; })
                            .then(class_2170.method_9247("list").executes(ctx -> { listEvents(ctx.getSource()); return 1; }))
                            .then(class_2170.method_9244("id", StringArgumentType.word())
                                    .suggests(eventSuggest)
                                    .executes(ctx -> runEvent(ctx.getSource(),
                                            StringArgumentType.getString(ctx, "id")))))
                    // ---- Mob spawning ----
                    .then(class_2170.method_9247("spawn")
                            .then(class_2170.method_9247("???").executes(ctx -> { spawnQuestion(ctx.getSource()); return 1; }))
                            .then(class_2170.method_9247("static").executes(ctx -> spawnNew(ctx.getSource(), STATIC)))
                            .then(class_2170.method_9247("it").executes(ctx -> spawnNew(ctx.getSource(), IT)))
                            .then(class_2170.method_9247("disruption").executes(ctx -> spawnNew(ctx.getSource(), DISRUPTION)))
                            .then(class_2170.method_9247("only_broken").executes(ctx -> spawnNew(ctx.getSource(), ONLY_BROKEN)))
                            .then(class_2170.method_9247("mimic")
                                    .executes(ctx -> spawnOnlyBrokenMimic(ctx.getSource(), null))
                                    .then(class_2170.method_9244("username", StringArgumentType.string())
                                            .executes(ctx -> spawnOnlyBrokenMimic(ctx.getSource(),
                                                    StringArgumentType.getString(ctx, "username")))))
                            .then(class_2170.method_9247("afar").executes(ctx -> spawnNew(ctx.getSource(), AFAR))))
                    // ---- Encounters ----
                    .then(class_2170.method_9247("chase").executes(ctx -> {
                        // The flag is set before spawnQuestion runs, so it is already true when
                        // the new entity is added; only /bs reset sets it back to false.
                        EncounterManager.forceChase = true;
                        spawnQuestion(ctx.getSource());
                        return 1;
                    }))
                    .then(class_2170.method_9247("static").executes(ctx -> {
                        // Plays the sound and sends the static payload to every online player, not
                        // just the caller.
                        EncounterManager.staticTest(ctx.getSource().method_9211());
                        return 1;
                    }))
                    // ---- It dimension ----
                    .then(class_2170.method_9247("itdim")
                            .executes(ctx -> enterItDim(ctx.getSource()))
                            .then(class_2170.method_9247("enter").executes(ctx -> enterItDim(ctx.getSource())))
                            .then(class_2170.method_9247("leave").executes(ctx -> leaveItDim(ctx.getSource()))))
                    // ---- Difficulty clock ----
                    .then(class_2170.method_9247("intensity").executes(ctx -> {
                        // Reads the difficulty clock for the caller's server and formats intensity
                        // to two decimals, so 1.5 prints as "×1.50".
                        MinecraftServer srv = ctx.getSource().method_9211();
                        long days = DifficultyClock.daysElapsed(srv);
                        float i = DifficultyClock.intensity(srv);
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                String.format("Day %d — intensity ×%.2f", days, i)), false);
                        return 1;
                    }))
                    // ---- Testing ----
                    .then(class_2170.method_9247("test")
                            .then(class_2170.method_9247("entity").then(class_2170.method_9247("???").executes(ctx -> {
                                // Same behaviour as /bs spawn ???, kept under the test subtree.
                                spawnQuestion(ctx.getSource());
                                return 1;
                            })))
                            .then(class_2170.method_9247("chase").executes(ctx -> {
                                EncounterManager.forceChase = true;
                                spawnQuestion(ctx.getSource());
                                return 1;
                            }))
                            .then(class_2170.method_9247("static").executes(ctx -> {
                                EncounterManager.staticTest(ctx.getSource().method_9211());
                                return 1;
                            }))
                            .then(class_2170.method_9247("new")
                                    .then(class_2170.method_9247("static").executes(ctx -> spawnNew(ctx.getSource(), STATIC)))
                                    .then(class_2170.method_9247("it").executes(ctx -> spawnNew(ctx.getSource(), IT)))
                                    .then(class_2170.method_9247("disruption").executes(ctx -> spawnNew(ctx.getSource(), DISRUPTION)))
                                    .then(class_2170.method_9247("only_broken").executes(ctx -> spawnNew(ctx.getSource(), ONLY_BROKEN)))
                                    .then(class_2170.method_9247("mimic")
                                            .executes(ctx -> spawnOnlyBrokenMimic(ctx.getSource(), null))
                                            .then(class_2170.method_9244("username", StringArgumentType.string())
                                                    .executes(ctx -> spawnOnlyBrokenMimic(ctx.getSource(),
                                                            StringArgumentType.getString(ctx, "username")))))
                                    .then(class_2170.method_9247("afar").executes(ctx -> spawnNew(ctx.getSource(), AFAR))))
                            .then(class_2170.method_9247("event")
                                    .executes(ctx -> {
                                        // Unlike /bs event random, which targets the invoking
                                        // player, this calls the server-level random trigger and
                                        // so also works from a source that is not a player.
                                        HorrorEventManager.triggerRandomNow(ctx.getSource().method_9211());
                                        return 1;
                                    })
                                    .then(class_2170.method_9244("id", StringArgumentType.word())
                                            .suggests(eventSuggest)
                                            .executes(ctx -> runEvent(ctx.getSource(),
                                                    StringArgumentType.getString(ctx, "id"))))))
            );
        });
    }

    /** Lists every registered horror event + nightmare id. */
    private static void listEvents(class_2168 source) {
        // Both lists are fetched once and used for the counts and the joined names in the same
        // message.
        List<String> ids = HorrorEventManager.getEventIds();
        List<String> nm = SleepHorrorEvents.ids();
        source.method_9226(() -> class_2561.method_43470("Events (" + ids.size() + "): "
                + String.join(", ", ids) + "  |  Nightmares (" + nm.size() + "): "
                + String.join(", ", nm)
                + "  —  use `/bs event random` or `/bs event <id>`"), false);
    }

    /** Runs a horror event, nightmare (or "random") on the invoking player. */
    private static int runEvent(class_2168 source, String id) {
        // Returns 0 with an error when the source is not a player, for example the server console.
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("Must be run by a player.")); return 0; }
        // "random" is matched case-insensitively and is checked before any real id, so an event
        // named random could never be reached.
        if ("random".equalsIgnoreCase(id)) {
            HorrorEventManager.triggerRandomOn(player);
            source.method_9226(() -> class_2561.method_43470("Triggered a random event."), false);
            return 1;
        }
        // Horror events are tried before nightmares, so an id present in both lists always runs
        // the horror event.
        if (HorrorEventManager.triggerById(id, player)) {
            source.method_9226(() -> class_2561.method_43470("Triggered event: " + id), false);
            return 1;
        }
        if (SleepHorrorEvents.triggerById(id, player)) {
            source.method_9226(() -> class_2561.method_43470("Triggered nightmare: " + id), false);
            return 1;
        }
        // Returning 0 reports the command as failed when neither manager recognised the id.
        source.method_9213(class_2561.method_43470("Unknown event id: " + id + ". Try `/bs event list`."));
        return 0;
    }

    /** Sends the invoking player into the It dimension. */
    private static int enterItDim(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("Must be run by a player.")); return 0; }
        // Always returns 1 once a player is present; the outcome of the transfer is not checked
        // here.
        ItDimensionManager.sendToItDimension(player);
        return 1;
    }

    /** Returns the invoking player from the It dimension. */
    private static int leaveItDim(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("Must be run by a player.")); return 0; }
        // forceReturn reports whether the player had been trapped, and that choice picks which of
        // the two messages is shown.
        boolean wasTrapped = ItDimensionManager.forceReturn(player);
        source.method_9226(() -> class_2561.method_43470(wasTrapped
                ? "Returned to your home."
                : "You were not trapped; teleported to overworld spawn."), false);
        return 1;
    }

    /** Spawns the question entity next to the invoking player in testing mode. */
    private static void spawnQuestion(class_2168 source) {
        class_3222 player = source.method_44023();
        // Unlike the other helpers, this returns silently with no error message when the caller is
        // not a player.
        if (player == null) return;
        // If creation returns null, nothing is spawned and no message is shown.
        QuestionEntity entity = QUESTION.method_5883(player.method_37908());
        if (entity != null) {
            // Places the entity 2 blocks along +x and +z from the player, facing the player's yaw
            // with zero pitch.
            entity.method_5808(
                    player.method_23317() + 2.0, player.method_23318(), player.method_23321() + 2.0,
                    player.method_36454(), 0.0F);
            // Marking it as testing keeps it out of EncounterManager's natural count and lets /bs
            // reset remove it.
            entity.setTesting(true);
            player.method_37908().method_8649(entity);
        }
    }

    /** Generic spawn for the other mobs near the source. */
    private static int spawnNew(class_2168 source, class_1299<? extends class_1308> type) {
        // Returns 0 only when there is no player; it still returns 1 if entity creation gives
        // null.
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        class_1308 entity = type.method_5883(player.method_37908());
        if (entity != null) {
            // Offsets the spawn 3 blocks along +x and +z from the player, one block further out
            // than spawnQuestion.
            entity.method_5808(player.method_23317() + 3.0, player.method_23318(), player.method_23321() + 3.0, player.method_36454(), 0.0F);
            player.method_37908().method_8649(entity);
        }
        return 1;
    }

    /** Places Only Broken on the surface 75 blocks away, mimicking the given name or the invoker. */
    private static int spawnOnlyBrokenMimic(class_2168 source, String customName) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        OnlyBrokenEntity entity = ONLY_BROKEN.method_5883(player.method_37908());
        if (entity != null) {
            // A uniform random angle on a circle of radius 75; for example, an angle of 0 gives dx
            // = 75 and dz = 0, so the spot is 75 blocks along +x.
            double angle = player.method_59922().method_43058() * Math.PI * 2.0;
            double distance = 75.0;
            double dx = Math.cos(angle) * distance;
            double dz = Math.sin(angle) * distance;
            // Coordinates are floored to block integers so the heightmap can be sampled at an
            // exact column.
            int x = class_3532.method_15357(player.method_23317() + dx);
            int z = class_3532.method_15357(player.method_23321() + dz);
            int y = player.method_37908().method_8624(
                    class_2902.class_2903.field_13197, x, z);
            // The +0.5 offsets centre the entity in the block column, and y is the heightmap top
            // at that column.
            entity.method_5808(x + 0.5, y, z + 0.5, player.method_36454(), 0.0F);
            // Both a null and a blank name fall back to the invoking player's profile name, so
            // mimic with no argument copies the caller.
            String name = customName == null || customName.isBlank()
                    ? player.method_7334().getName() : customName;
            entity.setMimic(true, name);
            player.method_37908().method_8649(entity);
        }
        return 1;
    }

    /** Attributes for the core entity. */
    public static class_5132.class_5133 attributes() {
        // Builds on class_1314's base attribute set and overrides four values; this set is used
        // only for the QUESTION type.
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.75)
                .method_26868(class_5134.field_23721, 936.0)
                .method_26868(class_5134.field_23717, 32.0);
    }
}
