/*
 * Client-side part: installs the client side abstraction and decides whether an entity gets the
 * velocity and push tweaks.
 */
package net.allenor.antismooth;

import net.allenor.antismooth.mixin.EntityAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class AntiSmoothClient {
	public static void initialize() {
		AntiSmooth.sideAbstraction = AntiSmoothSideAbstraction.Client.INSTANCE;
	}

	/**
	 * Overload for mixin code whose this has type Object; the cast throws for non-entities.
	 */
	public static boolean hasClientMovementTweaks(Object object) {
		return hasClientMovementTweaks((Entity) object);
	}

	/**
	 * The local player is left out, so its own movement is never changed.
	 */
	public static boolean hasClientMovementTweaks(Entity entity) {
		return AntiSmooth.config.applyVelocity
				&& ((EntityAccessor) entity).getLevel().isClientSide()
				&& entity != Minecraft.getInstance().player
				&& AntiSmooth.isEntityAffected(entity);
	}
}
