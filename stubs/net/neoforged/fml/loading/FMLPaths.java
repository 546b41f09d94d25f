package net.neoforged.fml.loading;

import java.nio.file.Path;

/**
 * Stand-in for NeoForge's paths: the config directory.
 */
public enum FMLPaths {
	CONFIGDIR;

	private Path path;

	public Path get() {
		return this.path;
	}

	public static void loadAbsolutePaths(Path gameDir) {
		CONFIGDIR.path = gameDir.resolve("config");
	}
}
