/*
 * Mixin accessor that exposes an entity's private level field, so shared code can check the side
 * and search for nearby players.
 */
package net.allenor.antismooth.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntityAccessor {
	@Accessor
	Level getLevel();
}
