// Stand-in for Minecraft's CreativeModeTab: the title and the generator that lists the tab's items (the icon is never drawn).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public final class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    // Runs the generator, as the game does when the tab is opened.
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    /**
     * This record carries nothing here. Minecraft's parameters hold the enabled features,
     * permissions and registry lookups.
     */
    public record ItemDisplayParameters() {
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(Item item) {
            accept(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static final class Builder {
        private Component displayName;
        private DisplayItemsGenerator displayItemsGenerator;

        public Builder title(Component title) {
            this.displayName = title;
            return this;
        }

        /**
         * The icon supplier is dropped in this stub. Minecraft's builder keeps it as the tab's
         * icon.
         */
        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
