// Stand-in for Minecraft's StreamCodec: writes a value into a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, T> {
    void encode(B buffer, T value);

    T decode(B buffer);

    static <B, T> StreamCodec<B, T> of(BiConsumer<B, T> encoder, Function<B, T> decoder) {
        return new StreamCodec<>() {
            @Override
            public void encode(B buffer, T value) {
                encoder.accept(buffer, value);
            }

            @Override
            public T decode(B buffer) {
                return decoder.apply(buffer);
            }
        };
    }

    // Writes nothing and always reads back the given value; encoding any other value is an error.
    static <B, T> StreamCodec<B, T> unit(T expected) {
        return of((buffer, value) -> {
            if (!Objects.equals(value, expected))
                throw new IllegalStateException("Can't encode '" + value + "', expected '" + expected + "'");
        }, buffer -> expected);
    }
}
