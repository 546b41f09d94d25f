/*
 * Boots Mixin and one game class loader on the first call and keeps them for every later start, so
 * a later start on the other side still runs with the first side; a real Fabric or NeoForge launch
 * boots once, for a single side.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Stand-in host for the Fabric and NeoForge loaders, and Mixin's service: it boots the real Mixin
 * and MixinExtras, loads the game and the mod through Mixin's transformer, sets the config
 * directory and calls the mod's entrypoints for the side, as the loader finds them.
 * Arguments: fabric|neoforge client|server <game dir>
 */
public class Launch extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static final Logger LOGGER = LoggerFactory.getLogger("Stand-in host");
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private static ClassLoader gameClassLoader;

	private record Key(String name) implements IPropertyKey {}

	public static void main(String[] args) throws Exception {
		start(args[0], args[1], Path.of(args[2]));
	}

	public static void start(String loader, String side, Path gameDir) throws Exception {
		boolean client = side.equals("client");
		Path configDir = Files.createDirectories(gameDir.resolve("config"));
		if (loader.equals("fabric")) {
			JsonObject mod = JsonParser.parseString(Files.readString(resource("/fabric.mod.json"))).getAsJsonObject();
			// Only the first mixin config listed is applied, unlike Fabric Loader, which applies
			// every config the mod lists.
			ClassLoader classLoader = classLoader(mod.getAsJsonArray("mixins").get(0).getAsString(), side);
			FabricLoader.getInstance().configDir = configDir;
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			LOGGER.info("Loading mod {} with Fabric on the {} side", mod.get("id").getAsString(), side);
			// Each entry is read as a plain class name and built with a public no-argument
			// constructor, where Fabric also accepts objects with an adapter and Class::member
			// references.
			for (JsonElement name : entrypoints.getAsJsonArray("main")) {
				((ModInitializer) create(name.getAsString(), classLoader)).onInitialize();
			}
			for (JsonElement name : client ? entrypoints.getAsJsonArray("client") : List.<JsonElement>of()) {
				((ClientModInitializer) create(name.getAsString(), classLoader)).onInitializeClient();
			}
		} else {
			Path toml = resource("/META-INF/neoforge.mods.toml");
			Config mods = new TomlParser().parse(Files.readString(toml));
			// Only the first mixins and mods entries are read, unlike NeoForge, which handles
			// every one listed.
			ClassLoader classLoader = classLoader(mods.<List<Config>>get("mixins").get(0).get("config"), side);
			FMLPaths.loadAbsolutePaths(gameDir);
			String modId = mods.<List<Config>>get("mods").get(0).get("modId");
			LOGGER.info("Loading mod {} with NeoForge on the {} side", modId, side);
			// Like NeoForge, find the @Mod classes in the mod's files without loading the others.
			Path root = toml.getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : (Iterable<Path>) files.filter(file -> file.toString().endsWith(".class"))::iterator) {
					if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) {
						String name = root.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.');
						Mod mod = Class.forName(name, false, classLoader).getAnnotation(Mod.class);
						if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(client ? Dist.CLIENT : Dist.DEDICATED_SERVER)) {
							// Only a public no-argument constructor is used, unlike NeoForge,
							// which can also pass the mod's event bus, container and side.
							create(name, classLoader);
						}
					}
				}
			}
		}
	}

	/**
	 * Boots Mixin once for this process, on the side of the first call.
	 */
	public static synchronized ClassLoader classLoader(String mixinConfig, String side) {
		if (gameClassLoader == null) {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(side.equals("client") ? Side.CLIENT : Side.SERVER);
			Mixins.addConfiguration(mixinConfig);
			IMixinTransformer transformer = ((Launch) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
			MixinExtrasBootstrap.init();
			gameClassLoader = new ClassLoader(Launch.class.getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					if (!name.startsWith("net.minecraft.") && !name.startsWith("net.allenor.")) {
						return super.loadClass(name, resolve);
					}
					synchronized (this.getClassLoadingLock(name)) {
						Class<?> loaded = this.findLoadedClass(name);
						if (loaded == null) {
							byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
							loaded = this.defineClass(name, bytes, 0, bytes.length);
						}
						return loaded;
					}
				}
			};
		}
		return gameClassLoader;
	}

	private static Object create(String name, ClassLoader classLoader) throws ReflectiveOperationException {
		LOGGER.info("Calling entrypoint {}", name);
		return Class.forName(name, true, classLoader).getConstructor().newInstance();
	}

	private static Path resource(String name) throws URISyntaxException {
		return Path.of(Launch.class.getResource(name).toURI());
	}

	private static byte[] classBytes(String name) throws ClassNotFoundException {
		try (InputStream in = Launch.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	public String getName() {
		return "Stand-in host";
	}

	public boolean isValid() {
		return true;
	}

	public Phase getInitialPhase() {
		return Phase.DEFAULT;
	}

	public IClassProvider getClassProvider() {
		return this;
	}

	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	public IClassTracker getClassTracker() {
		return null;
	}

	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(this.getName());
	}

	public InputStream getResourceAsStream(String name) {
		return Launch.class.getClassLoader().getResourceAsStream(name);
	}

	public URL[] getClassPath() {
		return new URL[0];
	}

	public Class<?> findClass(String name) throws ClassNotFoundException {
		return this.findClass(name, true);
	}

	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, gameClassLoader);
	}

	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, Launch.class.getClassLoader());
	}

	public ClassNode getClassNode(String name) throws ClassNotFoundException {
		return this.getClassNode(name, true, 0);
	}

	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
		return this.getClassNode(name, runTransformers, 0);
	}

	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(classBytes(name)).accept(node, readerFlags);
		return node;
	}

	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	public <T> T getProperty(IPropertyKey key) {
		return this.getProperty(key, null);
	}

	public void setProperty(IPropertyKey key, Object value) {
		PROPERTIES.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) PROPERTIES.getOrDefault(key, defaultValue);
	}

	public String getPropertyString(IPropertyKey key, String defaultValue) {
		Object value = this.getProperty(key, defaultValue);
		return value == null ? null : value.toString();
	}
}
