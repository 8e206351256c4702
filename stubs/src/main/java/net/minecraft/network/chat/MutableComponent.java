// Stand-in for Minecraft's MutableComponent: a text part with appended siblings (formatting is accepted, not kept).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    public final String literal;
    public final String translationKey;
    public final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String translationKey) {
        this.literal = literal;
        this.translationKey = translationKey;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : Language.getInstance().getOrDefault(translationKey));
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }
}
