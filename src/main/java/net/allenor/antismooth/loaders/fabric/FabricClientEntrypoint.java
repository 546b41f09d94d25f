/*
 * Fabric client entrypoint that hands client-side startup to AntiSmoothClient.initialize when the
 * client initializes.
 */
package net.allenor.antismooth.loaders.fabric;

import net.allenor.antismooth.AntiSmoothClient;
import net.fabricmc.api.ClientModInitializer;

public class FabricClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AntiSmoothClient.initialize();
    }
}
