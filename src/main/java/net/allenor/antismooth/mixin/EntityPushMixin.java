/*
 * Client-only movement tweaks on Entity: pushes on tweaked entities are dropped, and their box is
 * narrowed inside collide.
 */
package net.allenor.antismooth.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.allenor.antismooth.AntiSmoothClient;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Entity.class, priority = 1001)
public abstract class EntityPushMixin {
	/**
	 * Cancelling at the head skips the whole push, so pushes add no velocity to tweaked entities
	 * on the client.
	 */
	@Inject(method = "push(DDD)V", at = @At("HEAD"), cancellable = true)
	void push_notOnClient(double xa, double ya, double za, CallbackInfo ci) {
		if (AntiSmoothClient.hasClientMovementTweaks(this)) {
			ci.cancel();
		}
	}

	@ModifyExpressionValue(method = "collide", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getBoundingBox()Lnet/minecraft/world/phys/AABB;"))
	AABB collide_shrinkHitbox(AABB original) {
		if (AntiSmoothClient.hasClientMovementTweaks(this)) {
			return original.deflate(0.01, 0.0, 0.01);
		} else {
			return original;
		}
	}
}
