/*
 * Mixin into Entity that, on the client, makes canSimulateMovement and isEffectiveAi return true
 * for entities AntiSmooth selects when the applyVelocity option is on.
 */
package net.allenor.antismooth.mixin;

import net.allenor.antismooth.AntiSmooth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {

    /**
     * Shadowed world field, read to tell client from server.
     */
    @Shadow
    private Level level;

    // On the client, treat affected entities as locally simulated so their velocity gets applied
    @Inject(
            method = { "canSimulateMovement", "isEffectiveAi" },
            at = @At("RETURN"),
            cancellable = true
    )
    void applyClientVelocity(CallbackInfoReturnable<Boolean> cir) {
        // Only a false result is overridden, so entities already simulated locally are untouched;
        // the cheaper flag and side checks run first and skip isEntityAffected when they fail.
        if (!cir.getReturnValue() && AntiSmooth.config.applyVelocity && this.level.isClientSide() && AntiSmooth.isEntityAffected((Entity)(Object)this)) {
            cir.setReturnValue(true);
        }
    }
}
