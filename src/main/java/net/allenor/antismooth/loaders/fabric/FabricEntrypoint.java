/*
 * Fabric common entrypoint that starts AntiSmooth with a loader abstraction, which tells the
 * shared code where its config file lives.
 */
package net.allenor.antismooth.loaders.fabric;

import java.nio.file.Path;

import net.allenor.antismooth.AntiSmooth;
import net.allenor.antismooth.AntiSmoothLoaderAbstraction;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        AntiSmooth.initialize(LoaderAbstraction.INSTANCE);
    }

    private static class LoaderAbstraction implements AntiSmoothLoaderAbstraction {
        /**
         * One shared instance is enough because the class keeps no state.
         */
        private static final LoaderAbstraction INSTANCE = new LoaderAbstraction();

        @Override
        public Path getConfigFilePath() {
            // Resolves antismooth.json inside Fabric's config directory, asking the loader again
            // on each call.
            return FabricLoader.getInstance().getConfigDir().resolve("antismooth.json");
        }
    }
}
