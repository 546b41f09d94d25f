package net.minecraft.world.phys;

/**
 * Stand-in for the game's axis-aligned box.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	public AABB deflate(double x, double y, double z) {
		return new AABB(this.minX + x, this.minY + y, this.minZ + z, this.maxX - x, this.maxY - y, this.maxZ - z);
	}

	public AABB move(double x, double y, double z) {
		return new AABB(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
	}

	/**
	 * Shortens a move of this box along an axis (0 x, 1 y, 2 z) so that it stops at the other box.
	 */
	public double clip(AABB other, int axis, double distance) {
		double[] box = {this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ};
		double[] block = {other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ};
		for (int a = 0; a < 3; a++) {
			if (a != axis && (box[a + 3] <= block[a] || box[a] >= block[a + 3])) {
				return distance;
			}
		}
		if (distance > 0 && box[axis + 3] <= block[axis]) {
			return Math.min(distance, block[axis] - box[axis + 3]);
		}
		if (distance < 0 && box[axis] >= block[axis + 3]) {
			return Math.max(distance, block[axis + 3] - box[axis]);
		}
		return distance;
	}
}
