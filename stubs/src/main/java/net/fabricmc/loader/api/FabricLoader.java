// Stand-in for Fabric Loader's FabricLoader: where the game keeps mod config files.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** The run sets this; by default "config" in the working folder, as the game's run folder has it. */
    public Path configDir = Path.of(System.getProperty("fabric.configDir", "config"));

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return configDir;
    }
}
