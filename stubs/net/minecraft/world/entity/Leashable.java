package net.minecraft.world.entity;

/**
 * Stand-in for the game's entities that can be put on a leash.
 */
public interface Leashable {
	boolean isLeashed();
}
