// Stand-in for Minecraft's Item: an item kind with its id, hover text and melee hooks (stack sizes are not kept).
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.TooltipDisplay;

public class Item {
    // From Properties.setId; BuiltInRegistries.ITEM refuses a different registry key.
    public final ResourceKey<Item> id;

    public Item(Properties properties) {
        if (properties.id == null)
            throw new NullPointerException("Item id not set");
        this.id = properties.id;
    }

    public String getDescriptionId() {
        return "item." + id.identifier().namespace() + "." + id.identifier().path().replace('/', '.');
    }

    // Attack damage this item adds (ADD_VALUE) to its holder while in the main hand.
    public double attackDamageBonus() {
        return 0;
    }

    // Called after the holder's melee hit on target has landed.
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public static class Properties {
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /**
         * The size is ignored here; Minecraft caps the item's stacks at it, 64 by default.
         */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
