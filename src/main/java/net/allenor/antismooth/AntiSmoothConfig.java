/*
 * Settings that Gson reads from and writes back to the JSON config, with the field names as keys
 * and these values as defaults.
 */
package net.allenor.antismooth;

import java.util.Set;

@SuppressWarnings("CanBeFinal")
public class AntiSmoothConfig {
	/**
	 * Stored as "disabled", "multiplayerOnly" or "enabled". With "disabled", every entity's
	 * interpolation is shortened.
	 */
	public InterpolationCondition interpolation = InterpolationCondition.MULTIPLAYER_ONLY;

	/**
	 * Distance to the nearest player within which an affected entity's interpolation is shortened;
	 * zero or less covers every distance.
	 */
	public double minInterpolationDist = 64;

	public boolean applyVelocity = true;

	/**
	 * Type keys in namespace:path form, as VersionCompat builds them. Listed types get no velocity
	 * tweaks and, while interpolation is enabled, keep vanilla interpolation.
	 */
	public Set<String> unaffectedEntities = Set.of(
			"minecraft:acacia_boat",
			"minecraft:acacia_chest_boat",
			"minecraft:bamboo_raft",
			"minecraft:bamboo_chest_raft",
			"minecraft:birch_boat",
			"minecraft:birch_chest_boat",
			"minecraft:cherry_boat",
			"minecraft:cherry_chest_boat",
			"minecraft:chest_minecart",
			"minecraft:command_block_minecart",
			"minecraft:dark_oak_boat",
			"minecraft:dark_oak_chest_boat",
			"minecraft:furnace_minecart",
			"minecraft:hopper_minecart",
			"minecraft:oak_boat",
			"minecraft:oak_chest_boat",
			"minecraft:item",
			"minecraft:jungle_boat",
			"minecraft:jungle_chest_boat",
			"minecraft:mangrove_boat",
			"minecraft:mangrove_chest_boat",
			"minecraft:minecart",
			"minecraft:pale_oak_boat",
			"minecraft:pale_oak_chest_boat",
			"minecraft:poplar_boat",
			"minecraft:poplar_chest_boat",
			"minecraft:spawner_minecart",
			"minecraft:spruce_boat",
			"minecraft:spruce_chest_boat",
			"minecraft:tnt_minecart"
	);
}
