// Stand-in for Fabric Loader's Knot, the start, and its Mixin service.
package net.fabricmc.loader;

import static java.lang.ClassLoader.*;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Knot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	static IMixinTransformer transformer;

	// Loads the game and mods through Mixin
	static final ClassLoader GAME = new ClassLoader(getPlatformClassLoader()) {
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			if (name.matches("(org|com\\.google|net\\.fabricmc)\\..*")) return getSystemClassLoader().loadClass(name);
			byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
			return defineClass(name, bytes, 0, bytes.length);
		}
	};

	static byte[] classBytes(String name) throws ClassNotFoundException {
		try {
			return getSystemResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
		} catch (Exception e) {
			throw new ClassNotFoundException(name);
		}
	}

	public static void main(String[] args) throws Exception {
		FabricLoader.environment = EnvType.valueOf(args[0].toUpperCase());
		new File("mods").mkdirs();
		JsonObject mod = new JsonParser().parse(new InputStreamReader(getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject();
		MixinBootstrap.init();
		for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
		gotoPhase.setAccessible(true);
		for (Phase phase : List.of(Phase.INIT, Phase.DEFAULT)) gotoPhase.invoke(null, phase);

		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Main entrypoints run before the game's main here; Fabric Loader calls them from inside
		// the game's start-up.
		for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
		if (FabricLoader.environment == EnvType.CLIENT) {
			// The client path never runs "client" entrypoints, unlike Fabric Loader.
			GAME.loadClass("net.minecraft.class_310").getMethod("main", String[].class).invoke(null, (Object) args);
			return;
		}
		for (JsonElement server : entrypoints.getAsJsonArray("server")) ((DedicatedServerModInitializer) create(server)).onInitializeServer();
		// Listeners receive null instead of the MinecraftServer that Fabric API passes.
		ServerLifecycleEvents.SERVER_STARTING.forEach(listener -> listener.onServerStarting(null));
		// No server runs; Fabric Loader would start Minecraft's own server.
		System.out.println("Server started");
	}

	static Object create(JsonElement entrypoint) throws Exception {
		return GAME.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
	}

	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
		super.offer(internal);
	}

	public String getName() { return "Knot"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }
	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, GAME); }
	public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, getClass().getClassLoader()); }
	public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean run) throws ClassNotFoundException { return getClassNode(name, run, 0); }

	public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(classBytes(name)).accept(node, flags);
		return node;
	}

	// Mixin's global properties
	record Key(String name) implements IPropertyKey {}
	static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

	public IPropertyKey resolveKey(String name) { return new Key(name); }
	public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
	public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
	public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
	public String getPropertyString(IPropertyKey key, String fallback) { return getProperty(key, fallback); }
}
