/*
 * A negative distance to getNearestPlayer is squared here, where the game reads it as no limit.
 */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Stand-in for the game's level: its side, players and solid blocks.
 */
public class Level {
	public final List<Player> players = new ArrayList<>();
	public final List<AABB> blocks = new ArrayList<>();
	private final boolean clientSide;

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public boolean isClientSide() {
		return this.clientSide;
	}

	public Player getNearestPlayer(Entity entity, double distance) {
		Player nearest = null;
		double nearestSqr = distance * distance;
		for (Player player : this.players) {
			double distanceSqr = player.position().distanceToSqr(entity.position());
			if (distanceSqr < nearestSqr) {
				nearest = player;
				nearestSqr = distanceSqr;
			}
		}
		return nearest;
	}
}
