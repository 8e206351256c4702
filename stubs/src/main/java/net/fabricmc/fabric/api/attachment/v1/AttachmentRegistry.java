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

    public static Builder builder() {
        return new Builder();
    }

    public static Collection<AttachmentType<?>> all() {
        return Collections.unmodifiableCollection(TYPES.values());
    }

    public static final class Builder {
        private Codec<?> codec;

        public Builder persistent(Codec<?> codec) {
            this.codec = codec;
            return this;
        }

        // The value type comes from the assignment target; the codec given to persistent() must match it.
        @SuppressWarnings("unchecked")
        public <A> AttachmentType<A> buildAndRegister(Identifier id) {
            if (TYPES.containsKey(id))
                throw new IllegalStateException("Attachment type already registered: " + id);
            AttachmentType<A> type = new AttachmentType<>(id, (Codec<A>) codec);
            TYPES.put(id, type);
            return type;
        }
    }
}
