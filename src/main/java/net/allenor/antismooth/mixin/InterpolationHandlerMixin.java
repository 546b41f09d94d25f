/*
 * Shortens client-side interpolation toward new server positions. When a new target arrives
 * mid-interpolation, the remaining step count drops to one for entities that don't keep vanilla
 * interpolation.
 */
package net.allenor.antismooth.mixin;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.allenor.antismooth.AntiSmooth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InterpolationHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(InterpolationHandler.class)
public class InterpolationHandlerMixin {
	@Shadow
	private Entity entity;

	@Shadow
	private int interpolationSteps;

	/**
	 * Hooks the interpolationSteps == 0 comparison inside interpolateTo. Only a false result,
	 * meaning steps are still pending, leads to the reset.
	 */
	@ModifyExpressionValue(
			method = "interpolateTo",
			at = @At(
					value = "MIXINEXTRAS:EXPRESSION"
			)
	)
	@Definition(
			id = "interpolationSteps",
			field = "Lnet/minecraft/world/entity/InterpolationHandler;interpolationSteps:I"
	)
	@Expression("this.interpolationSteps == 0")
	boolean interpolateTo_reduceStepCount(boolean original) {
		// an interpolation already in progress finishes on the next step, unless this entity keeps vanilla interpolation
		if (!original && !AntiSmooth.isEntityInterpolated(this.entity)) {
			this.interpolationSteps = 1;
		}

		// Returning the original keeps interpolateTo's own branch choice unchanged.
		return original;
	}
}
