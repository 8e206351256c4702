// Stand-in for Minecraft's Component: chat text, either literal or a translation key resolved through Language.
package net.minecraft.network.chat;

public interface Component {
    // The text as shown: translations resolved, siblings appended.
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }
}
