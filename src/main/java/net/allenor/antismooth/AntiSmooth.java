/*
 * Holds the mod's shared state (the config, the side abstraction and the leash-check flag) and the
 * per-entity tests the mixins use. The tests decide whether movement tweaks apply to an entity and
 * whether it keeps vanilla interpolation. initialize must run first: it reads the JSON config if
 * the file exists, and keeps the defaults when the file is missing, parses to null or throws. It
 * then writes the config back to the same path, so the file always shows every field with its
 * current value.
 */
package net.allenor.antismooth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.allenor.antismooth.mixin.EntityAccessor;
import net.minecraft.world.entity.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AntiSmooth {
	public static final String MOD_ID = "antismooth";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Starts as defaults so the tests work before initialize, and is replaced as a whole only when
	 * the file parses to a non-null object.
	 */
	public static AntiSmoothConfig config = new AntiSmoothConfig();
	public static AntiSmoothSideAbstraction sideAbstraction = AntiSmoothSideAbstraction.Default.INSTANCE;
	/**
	 * Stays false until initialize finishes, so EntityInterpolationMixin skips its leash test for
	 * calls made before then.
	 */
	private static boolean checkLeashable;

	public static void initialize(AntiSmoothLoaderAbstraction loaderAbstraction) {
		Path configFilePath = loaderAbstraction.getConfigFilePath();

		Gson gson = new GsonBuilder()
				.create();

		if (Files.exists(configFilePath)) {
			try (BufferedReader fileReader = Files.newBufferedReader(configFilePath)) {
				var reader = new JsonReader(fileReader);
				config = Objects.requireNonNullElse(gson.fromJson(reader, AntiSmoothConfig.class), config);
			} catch (Exception e) {
				LOGGER.error("Failed to load Anti-Smooth config, resorting to default", e);
			}
		}

		// Runs even after a failed load, so a file that could not be parsed is replaced by the
		// defaults.
		try (BufferedWriter fileWriter = Files.newBufferedWriter(configFilePath)) {
			var writer = new JsonWriter(fileWriter);
			writer.setIndent("  ");
			gson.toJson(config, AntiSmoothConfig.class, writer);
		} catch (Exception e) {
			LOGGER.error("Failed to save Anti-Smooth config", e);
		}

		checkLeashable = true;
	}

	public static boolean isEntityAffected(Entity entity) {
		return !AntiSmooth.config.unaffectedEntities.contains(VersionCompat.getEntityTypeKey(entity.getType()));
	}

	public static boolean isEntityInRange(Entity entity) {
		// A zero or negative distance puts every affected entity in range; otherwise a player must
		// be within that distance, 64 blocks by default.
		return isEntityAffected(entity)
				&& (AntiSmooth.config.minInterpolationDist <= 0 || ((EntityAccessor) entity).getLevel().getNearestPlayer(entity, AntiSmooth.config.minInterpolationDist) != null);
	}

	/**
	 * True means vanilla interpolation is kept: the condition allows it, and the entity is either
	 * unaffected or has no player in range.
	 */
	public static boolean isEntityInterpolated(Entity entity) {
		return AntiSmooth.config.interpolation.enabled() && !isEntityInRange(entity);
	}

	public static boolean checkLeashable() {
		return checkLeashable;
	}
}
