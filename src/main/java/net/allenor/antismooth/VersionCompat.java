/*
 * Turns an entity type into its registry key string, for example "minecraft:item".
 */
package net.allenor.antismooth;

import net.minecraft.world.entity.EntityType;

public final class VersionCompat {
	public static String getEntityTypeKey(EntityType<?> entityType) {
		return EntityType.getKey(entityType).toString();
	}
}
