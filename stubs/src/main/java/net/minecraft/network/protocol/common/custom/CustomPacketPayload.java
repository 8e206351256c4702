// Stand-in for Minecraft's CustomPacketPayload: a mod packet, identified by its type.
package net.minecraft.network.protocol.common.custom;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    // A codec from a writer taking (payload, buffer) and a reader.
    static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(BiConsumer<T, B> writer, Function<B, T> reader) {
        return StreamCodec.of((buffer, value) -> writer.accept(value, buffer), reader);
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
