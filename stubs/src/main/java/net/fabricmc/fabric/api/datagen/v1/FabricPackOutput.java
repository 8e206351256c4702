// Stand-in for Fabric's FabricPackOutput: the folder a mod's generated data goes to.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public record FabricPackOutput(Path outputFolder) {
}
