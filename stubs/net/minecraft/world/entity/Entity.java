package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's entity, doing the plain work that the mod's mixins hook into.
 */
public class Entity {
	private final EntityType<?> type;
	private Level level;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public EntityType<?> getType() {
		return this.type;
	}

	public Vec3 position() {
		return this.position;
	}

	public void setPos(Vec3 position) {
		this.position = position;
	}

	public Vec3 getDeltaMovement() {
		return this.deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	// The server simulates the entities; a client does not.
	public boolean canSimulateMovement() {
		return !this.level.isClientSide();
	}

	public boolean isEffectiveAi() {
		return !this.level.isClientSide();
	}

	public void push(double x, double y, double z) {
		this.deltaMovement = this.deltaMovement.add(x, y, z);
	}

	public AABB getBoundingBox() {
		double half = this.type.width / 2;
		return new AABB(this.position.x() - half, this.position.y(), this.position.z() - half,
				this.position.x() + half, this.position.y() + this.type.height, this.position.z() + half);
	}

	/**
	 * The part of the movement that the box can make before it meets the level's blocks: along y
	 * first, then x, then z.
	 */
	public Vec3 collide(Vec3 movement) {
		AABB box = this.getBoundingBox();
		double[] move = {movement.x(), movement.y(), movement.z()};
		for (int axis : new int[] {1, 0, 2}) {
			for (AABB block : this.level.blocks) {
				move[axis] = box.clip(block, axis, move[axis]);
			}
			box = box.move(axis == 0 ? move[0] : 0, axis == 1 ? move[1] : 0, axis == 2 ? move[2] : 0);
		}
		return new Vec3(move[0], move[1], move[2]);
	}
}
