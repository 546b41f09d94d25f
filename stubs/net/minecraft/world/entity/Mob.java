package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's mobs, entities that can be leashed.
 */
public class Mob extends Entity implements Leashable {
	public boolean leashed;

	public Mob(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean isLeashed() {
		return this.leashed;
	}
}
