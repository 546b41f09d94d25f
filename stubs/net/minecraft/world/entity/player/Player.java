/*
 * Each player makes its own new type, where the game shares one player type.
 */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's players.
 */
public class Player extends Entity {
	public Player(Level level) {
		super(new EntityType<Player>("minecraft:player", 0.6F, 1.8F), level);
	}
}
