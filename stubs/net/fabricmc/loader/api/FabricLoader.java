package net.fabricmc.loader.api;

import java.nio.file.Path;

/**
 * Stand-in for Fabric Loader: the config directory.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public Path configDir;

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return this.configDir;
	}
}
