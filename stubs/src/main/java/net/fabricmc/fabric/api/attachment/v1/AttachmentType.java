// Stand-in for Fabric's AttachmentType: names data attached to entities; with a codec it is saved with the entity.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Codec<A> persistenceCodec) {
}
