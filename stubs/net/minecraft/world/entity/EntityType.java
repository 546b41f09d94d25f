package net.minecraft.world.entity;

/**
 * Stand-in for the game's entity types: an id and a box size.
 */
public final class EntityType<T extends Entity> {
	private final String id;
	final float width;
	final float height;

	public EntityType(String id, float width, float height) {
		this.id = id;
		this.width = width;
		this.height = height;
	}

	public static String getKey(EntityType<?> type) {
		return type.id;
	}
}
