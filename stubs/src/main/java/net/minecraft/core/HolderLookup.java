// Stand-in for Minecraft's HolderLookup: only the Provider type, handed to loot and datagen callbacks.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
