/*
 * Widens canSimulateMovement and isEffectiveAi so that affected, moving client-side entities run
 * their own movement between server updates.
 */
package net.allenor.antismooth.mixin;

import net.allenor.antismooth.AntiSmooth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityInterpolationMixin {
	@Shadow
	private Level level;

	@Shadow
	public abstract Vec3 getDeltaMovement();

	/**
	 * Runs at every return, so it can only turn false into true; a true result is never changed.
	 */
	@Inject(method = {"canSimulateMovement", "isEffectiveAi"}, at = @At("RETURN"), cancellable = true)
	void applyClientVelocity(CallbackInfoReturnable<Boolean> cir) {
		if (!cir.getReturnValue()
				&& AntiSmooth.config.applyVelocity
				&& this.level.isClientSide()
				&& !this.getDeltaMovement().equals(Vec3.ZERO)
				&& AntiSmooth.isEntityAffected((Entity) (Object) this)
				&& (!AntiSmooth.checkLeashable() || !(this instanceof Leashable leashable) || !leashable.isLeashed())) {
			cir.setReturnValue(true);
		}
	}
}
