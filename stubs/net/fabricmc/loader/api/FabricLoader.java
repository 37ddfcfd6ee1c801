// Stand-in for Fabric Loader's FabricLoader; Knot sets the environment.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public class FabricLoader {
	public static EnvType environment;

	public static FabricLoader getInstance() { return new FabricLoader(); }
	public EnvType getEnvironmentType() { return environment; }
}
