package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for the game client: its local player, and whether it hosts the integrated server.
 */
public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public Player player;
	public boolean localServer;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public boolean isLocalServer() {
		return this.localServer;
	}
}
