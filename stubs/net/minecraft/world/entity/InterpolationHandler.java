package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's interpolation: a position update takes the entity to its target over
 * interpolationSteps ticks, or at once when that is 0.
 */
public class InterpolationHandler {
	private Entity entity;
	private int interpolationSteps;
	private Vec3 target;
	private int stepsLeft;

	public InterpolationHandler(Entity entity, int interpolationSteps) {
		this.entity = entity;
		this.interpolationSteps = interpolationSteps;
	}

	public void interpolateTo(Vec3 target) {
		if (this.interpolationSteps == 0) {
			this.entity.setPos(target);
		} else {
			this.target = target;
			this.stepsLeft = this.interpolationSteps;
		}
	}

	public void interpolate() {
		if (this.stepsLeft > 0) {
			Vec3 position = this.entity.position();
			double part = 1.0 / this.stepsLeft--;
			this.entity.setPos(position.add((this.target.x() - position.x()) * part,
					(this.target.y() - position.y()) * part, (this.target.z() - position.z()) * part));
		}
	}
}
