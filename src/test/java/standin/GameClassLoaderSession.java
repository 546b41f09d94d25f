package standin;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the tests through the stand-in host, with the client mixins.
 */
public class GameClassLoaderSession implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		Thread.currentThread().setContextClassLoader(Launch.classLoader("antismooth.mixins.json", "client"));
	}
}
