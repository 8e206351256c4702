// Stand-in for Fabric's AttachmentRegistry: creates attachment types, one per identifier.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    public static Collection<AttachmentType<?>> all() {
        return Collections.unmodifiableCollection(TYPES.values());
    }

    public static final class Builder<A> {
        private Codec<A> codec;

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        public AttachmentType<A> buildAndRegister(Identifier id) {
            if (TYPES.containsKey(id))
                throw new IllegalStateException("Attachment type already registered: " + id);
            AttachmentType<A> type = new AttachmentType<>(id, codec);
            TYPES.put(id, type);
            return type;
        }
    }
}
