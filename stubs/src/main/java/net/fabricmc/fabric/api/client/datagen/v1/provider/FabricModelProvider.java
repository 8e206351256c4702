// Stand-in for Fabric's FabricModelProvider: a mod lists its block and item models; the generators write them.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import java.io.IOException;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.data.DataProvider;

public abstract class FabricModelProvider implements DataProvider {
    private final FabricPackOutput output;

    protected FabricModelProvider(FabricPackOutput output) {
        this.output = output;
    }

    public abstract void generateBlockStateModels(BlockModelGenerators blockModelGenerators);

    public abstract void generateItemModels(ItemModelGenerators itemModelGenerators);

    /**
     * This run is synchronous and takes no output cache, while the real
     * DataProvider.run(CachedOutput) returns a CompletableFuture.
     */
    @Override
    public void run() throws IOException {
        generateBlockStateModels(new BlockModelGenerators());
        ItemModelGenerators items = new ItemModelGenerators(output.outputFolder());
        generateItemModels(items);
        items.save();
    }
}
