// Stand-in for Fabric's FabricDataGenerator: collects a mod's data providers; the host's run() writes their files.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;

public final class FabricDataGenerator {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };
    private final List<Function<FabricPackOutput, DataProvider>> factories = new ArrayList<>();

    public Pack createPack() {
        return new Pack();
    }

    // Creates and runs every provider added so far, in order, writing into outputDir.
    public void run(Path outputDir) throws IOException {
        FabricPackOutput output = new FabricPackOutput(outputDir);
        for (Function<FabricPackOutput, DataProvider> factory : factories) factory.apply(output).run();
    }

    public final class Pack {
        public void addProvider(Factory<?> factory) {
            factories.add(factory::create);
        }

        public void addProvider(RegistryDependentFactory<?> factory) {
            // Unlike Fabric, which hands these providers the game's registry lookup, this stub
            // gives every registry-dependent provider an already completed future holding an empty
            // provider.
            factories.add(output -> factory.create(output, CompletableFuture.completedFuture(REGISTRIES)));
        }

        public interface Factory<T extends DataProvider> {
            T create(FabricPackOutput output);
        }

        public interface RegistryDependentFactory<T extends DataProvider> {
            T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries);
        }
    }
}
