/*
 * Tests the mod end to end through the Launch host: both loaders write, read and repair the config
 * file, and the client-side entity hooks change simulation, pushing, collision and interpolation.
 * Every test shares one client-side level with the local player at the origin. setUp puts back a
 * default config and the Minecraft singleton's player and integrated-server flag, since tests
 * change them. Config tests start a loader in a per-loader folder of the test's temporary game
 * directory and read back the file it left. Entity tests build zombies and boats directly and
 * check the hooked answers.
 */
package net.allenor.antismooth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launch;

class AntiSmoothTest {
	/**
	 * The zombie's 0.6 width equals the player's, which the collision test relies on; the default
	 * config leaves the boat with the game's answers, as the push and interpolation tests show.
	 */
	private static final EntityType<Mob> ZOMBIE = new EntityType<>("minecraft:zombie", 0.6F, 1.95F);
	private static final EntityType<Mob> BOAT = new EntityType<>("minecraft:oak_boat", 1.375F, 0.5625F);
	private static final Vec3 MOVING = new Vec3(0.1, 0, 0);

	@TempDir
	Path gameDir;
	/**
	 * A client-side level, so the plain entity answers false to canSimulateMovement and
	 * isEffectiveAi.
	 */
	private final Level level = new Level(true);
	private final Player player = new Player(this.level);

	@BeforeAll
	static void clientStart(@TempDir Path gameDir) throws Exception {
		// Runs the client entrypoints once before any test, so MULTIPLAYER_ONLY.enabled() reads
		// the integrated-server flag, as the last interpolation test needs.
		Launch.start("fabric", "client", gameDir);
	}

	@BeforeEach
	void setUp() {
		// The config and the Minecraft singleton outlive each test and get changed, so both are
		// reset; the level and player are new for each test instance.
		AntiSmooth.config = new AntiSmoothConfig();
		this.level.players.add(this.player);
		Minecraft.getInstance().player = this.player;
		Minecraft.getInstance().localServer = false;
	}

	private JsonObject start(String loader, String side, String file) throws Exception {
		// Launch puts the config under the game directory's config folder, so each loader gets its
		// own file here.
		Path configFile = this.gameDir.resolve(loader + "/config/antismooth.json");
		// With a null file no config exists, so the loader must create it from the defaults.
		if (file != null) {
			Files.createDirectories(configFile.getParent());
			Files.writeString(configFile, file);
		}
		Launch.start(loader, side, this.gameDir.resolve(loader));
		// Reads what the loader left on disk, not the config in memory.
		return JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
	}

	@Test
	void eachLoaderWritesTheConfigWithEveryField() throws Exception {
		Set<String> fields = Set.of("interpolation", "minInterpolationDist", "applyVelocity", "unaffectedEntities");
		// Both loaders run on the server side, and the file must hold exactly these four keys.
		assertEquals(fields, this.start("fabric", "server", null).keySet());
		assertEquals(fields, this.start("neoforge", "server", null).keySet());
	}

	@Test
	void fieldsInTheFileAreUsedAndMissingOnesWrittenBack() throws Exception {
		JsonObject file = this.start("fabric", "server", "{\"interpolation\": \"disabled\"}");
		assertEquals(InterpolationCondition.DISABLED, AntiSmooth.config.interpolation);
		// applyVelocity was missing from the file, so its default true must have been written
		// back.
		assertTrue(file.get("applyVelocity").getAsBoolean());
		// A blank file is also filled in with the defaults.
		assertTrue(this.start("fabric", "server", " ").get("applyVelocity").getAsBoolean());
	}

	@Test
	void aFileThatFailsToLoadIsLoggedAndOverwrittenWithTheDefaults() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The loader's error log reaches System.err, so it is captured here to check the message
		// below.
		System.setErr(new PrintStream(log, true));
		try {
			// The invalid file "{" must be replaced by exactly what Gson writes for a fresh
			// config.
			assertEquals(JsonParser.parseString(new Gson().toJson(new AntiSmoothConfig())), this.start("neoforge", "server", "{"));
		} finally {
			// Restored in finally, so a failed assertion doesn't leave later tests writing to the
			// buffer.
			System.setErr(err);
		}
		assertTrue(log.toString().contains("Failed to load Anti-Smooth config"));
	}

	@Test
	void multiplayerOnlyFollowsTheIntegratedServerOnlyAfterTheClientStart() throws Exception {
		Minecraft.getInstance().localServer = true;
		for (String loader : new String[] {"fabric", "neoforge"}) {
			// Reset each round, since the previous client start replaced the abstraction.
			AntiSmooth.sideAbstraction = AntiSmoothSideAbstraction.Default.INSTANCE;
			this.start(loader, "server", null);
			// After a server start only, the integrated-server flag set above is ignored and the
			// setting stays enabled.
			assertTrue(InterpolationCondition.MULTIPLAYER_ONLY.enabled());
			this.start(loader, "client", null);
			// The client start installs an abstraction that sees the integrated server, so the
			// setting turns off.
			assertFalse(InterpolationCondition.MULTIPLAYER_ONLY.enabled());
		}
		Minecraft.getInstance().localServer = false;
		// The loop ends on a client start, so later tests keep the abstraction that reads this
		// flag.
		assertTrue(InterpolationCondition.MULTIPLAYER_ONLY.enabled());
	}

	private Mob mob(EntityType<Mob> type, Vec3 movement) {
		Mob mob = new Mob(type, this.level);
		mob.setDeltaMovement(movement);
		return mob;
	}

	@Test
	void aMovingAffectedEntitySimulatesOnTheClient() {
		// With the default config a moving zombie gets true for both, where the client-side level
		// alone gives false.
		assertTrue(this.mob(ZOMBIE, MOVING).canSimulateMovement());
		assertTrue(this.mob(ZOMBIE, MOVING).isEffectiveAi());
	}

	@Test
	void stillLeashedAndUnaffectedEntitiesKeepTheGamesAnswer() {
		// Each case below falls back to the level's false: no velocity, a leash, an unaffected
		// type, or applyVelocity off.
		assertFalse(this.mob(ZOMBIE, Vec3.ZERO).canSimulateMovement());
		Mob leashed = this.mob(ZOMBIE, MOVING);
		leashed.leashed = true;
		assertFalse(leashed.isEffectiveAi());
		assertFalse(this.mob(BOAT, MOVING).canSimulateMovement());
		AntiSmooth.config.applyVelocity = false;
		assertFalse(this.mob(ZOMBIE, MOVING).isEffectiveAi());
	}

	@Test
	void aPushLeavesATweakedEntityAndMovesTheOthers() {
		Mob zombie = this.mob(ZOMBIE, Vec3.ZERO);
		Mob boat = this.mob(BOAT, Vec3.ZERO);
		zombie.push(1, 0, 0);
		boat.push(1, 0, 0);
		this.player.push(1, 0, 0);
		// The zombie ignores the push, while the boat and the player add it to their velocity.
		assertEquals(Vec3.ZERO, zombie.getDeltaMovement());
		assertEquals(new Vec3(1, 0, 0), boat.getDeltaMovement());
		assertEquals(new Vec3(1, 0, 0), this.player.getDeltaMovement());
	}

	@Test
	void aTweakedEntityMovesWhereItsFullBoxWouldCollide() {
		// Both boxes reach 0.3 on x and z.
		this.level.blocks.add(new AABB(1.3, 0, 0.295, 2.3, 1, 1.295));
		Vec3 movement = new Vec3(2, 0, 0);
		// The block's z range starts at 0.295, overlapping both boxes by 0.005; the player stops
		// after 1.3 - 0.3 = 1 block, but the zombie's movement comes back whole.
		assertEquals(movement, this.mob(ZOMBIE, Vec3.ZERO).collide(movement));
		assertEquals(1, this.player.collide(movement).x(), 1e-6);
	}

	// Two position updates 3 blocks apart with a tick after each; vanilla spreads each over 3.
	private double afterTwoUpdates(EntityType<Mob> type) {
		Mob mob = this.mob(type, Vec3.ZERO);
		InterpolationHandler handler = new InterpolationHandler(mob, 3);
		handler.interpolateTo(new Vec3(3, 0, 0));
		handler.interpolate();
		handler.interpolateTo(new Vec3(6, 0, 0));
		handler.interpolate();
		return mob.position().x();
	}

	@Test
	void anUpdateLandsInOneTickForAnAffectedEntityNearAPlayer() {
		// The zombie stands on the player's position, and the default config lands it straight at
		// 6.
		assertEquals(6, this.afterTwoUpdates(ZOMBIE));
	}

	@Test
	void vanillaInterpolationIsKeptOnlyWhereTheSettingAllowsIt() {
		// Spread over 3 steps, the first tick reaches 3 / 3 = 1; the second update restarts at 3
		// steps, adding (6 - 1) / 3, ending at about 2.667.
		double vanilla = 1 + 5 / 3.0;
		AntiSmooth.config.interpolation = InterpolationCondition.ENABLED;
		assertEquals(vanilla, this.afterTwoUpdates(BOAT), 1e-9);
		// 64 blocks away on z, the zombie keeps the spread under ENABLED.
		this.player.setPos(new Vec3(0, 0, 64));
		assertEquals(vanilla, this.afterTwoUpdates(ZOMBIE), 1e-9);
		// At distance 0, getNearestPlayer finds no player anywhere, and the update lands at once.
		AntiSmooth.config.minInterpolationDist = 0;
		assertEquals(6, this.afterTwoUpdates(ZOMBIE));

		AntiSmooth.config.interpolation = InterpolationCondition.DISABLED;
		// DISABLED drops the spread even for the boat.
		assertEquals(6, this.afterTwoUpdates(BOAT));
		AntiSmooth.config.interpolation = InterpolationCondition.MULTIPLAYER_ONLY;
		assertEquals(vanilla, this.afterTwoUpdates(BOAT), 1e-9);
		// With the integrated-server flag set, MULTIPLAYER_ONLY drops the spread for the boat too.
		Minecraft.getInstance().localServer = true;
		assertEquals(6, this.afterTwoUpdates(BOAT));
	}
}
