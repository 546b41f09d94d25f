/*
 * NeoForge builds this only on the physical client, where it switches the shared code to the
 * client side abstraction.
 */
package net.allenor.antismooth.loaders.neoforge;

import net.allenor.antismooth.AntiSmooth;
import net.allenor.antismooth.AntiSmoothClient;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = AntiSmooth.MOD_ID, dist = Dist.CLIENT)
public class NeoforgeClientEntrypoint {
	public NeoforgeClientEntrypoint() {
		AntiSmoothClient.initialize();
	}
}
