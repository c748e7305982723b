// Stand-in for Fabric Loader's launcher: it gives the mods' mixin configs to Mixin, whose service it is, and starts
// the game through a class loader that applies them.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.*;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class KnotClient extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
	private static final ClassLoader PARENT = KnotClient.class.getClassLoader();
	// Mixin's global properties, by name.
	private final Map<IPropertyKey, Object> values = new HashMap<>();

	public static void main(String[] args) throws Exception {
		MixinBootstrap.init();
		for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
			for (JsonElement config : new JsonParser().parse(new InputStreamReader(url.openStream())).getAsJsonObject().getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		// Without the default phase no mixin is applied.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((KnotClient) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
		MixinExtrasBootstrap.init();
		// The game's classes pass through Mixin; all else comes from the class path.
		ClassLoader loader = new ClassLoader(null) {
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				// Only net.minecraft classes go through Mixin here, unlike Fabric Loader's Knot,
				// which also passes mod classes through it.
				if (!name.startsWith("net.minecraft.")) {
					return PARENT.loadClass(name);
				}
				try {
					byte[] bytes = transformer.transformClassBytes(name, name, PARENT.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes());
					return this.defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		};
		loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
	}

	public String getName() {
		return "Knot";
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * No class provider is given, unlike Fabric Loader, whose Mixin service supplies one.
	 */
	public IClassProvider getClassProvider() {
		return null;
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
		return PARENT.getResourceAsStream(name);
	}

	public ClassNode getClassNode(String name) throws IOException {
		return this.getClassNode(name, true, 0);
	}

	public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
		return this.getClassNode(name, runTransformers, 0);
	}

	/**
	 * runTransformers is ignored, and the node always comes from the untransformed class file,
	 * unlike Fabric Loader, which gives the transformed bytes when asked.
	 */
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
		ClassNode node = new ClassNode();
		new ClassReader(this.getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
		return node;
	}

	record Key(String name) implements IPropertyKey {
	}

	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	public <T> T getProperty(IPropertyKey key) {
		return this.getProperty(key, null);
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) this.values.getOrDefault(key, defaultValue);
	}

	public void setProperty(IPropertyKey key, Object value) {
		this.values.put(key, value);
	}

	public String getPropertyString(IPropertyKey key, String defaultValue) {
		return this.getProperty(key, defaultValue);
	}
}
