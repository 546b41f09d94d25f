package net.fabricmc.api;

/**
 * Stand-in for Fabric's main entrypoint type, run on both sides.
 */
public interface ModInitializer {
	void onInitialize();
}
