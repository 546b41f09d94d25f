/*
 * NeoForge builds this on both sides while loading the mod. It initializes the shared code with a
 * loader abstraction that points at the NeoForge config directory.
 */
package net.allenor.antismooth.loaders.neoforge;

import java.nio.file.Path;

import net.allenor.antismooth.AntiSmooth;
import net.allenor.antismooth.AntiSmoothLoaderAbstraction;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

@Mod(AntiSmooth.MOD_ID)
public class NeoforgeEntrypoint {
	public NeoforgeEntrypoint() {
		AntiSmooth.initialize(LoaderAbstraction.INSTANCE);
	}

	private static class LoaderAbstraction implements AntiSmoothLoaderAbstraction {
		private static final LoaderAbstraction INSTANCE = new LoaderAbstraction();

		@Override
		public Path getConfigFilePath() {
			// Resolves to antismooth.json inside that directory.
			return FMLPaths.CONFIGDIR.get().resolve(AntiSmooth.MOD_ID + ".json");
		}
	}
}
