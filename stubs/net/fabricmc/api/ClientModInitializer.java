package net.fabricmc.api;

/**
 * Stand-in for Fabric's client entrypoint type, run on the client only.
 */
public interface ClientModInitializer {
	void onInitializeClient();
}
