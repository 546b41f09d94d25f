/*
 * Lets each mod loader tell the shared code where the JSON config file lives.
 */
package net.allenor.antismooth;

import java.nio.file.Path;

public interface AntiSmoothLoaderAbstraction {
	Path getConfigFilePath();
}
