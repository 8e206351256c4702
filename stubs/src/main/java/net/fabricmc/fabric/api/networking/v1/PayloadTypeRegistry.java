// Stand-in for Fabric's PayloadTypeRegistry: payload codecs by direction; a packet crosses the "wire" through its codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B extends RegistryFriendlyByteBuf> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND = new PayloadTypeRegistry<>();
    public final Map<CustomPacketPayload.Type<?>, StreamCodec<? super B, ?>> codecs = new LinkedHashMap<>();

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> id, StreamCodec<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type already registered: " + id.id());
    }

    /** Writes the payload into a byte buffer with its registered codec and reads it back, as the connection would. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> T transmit(T payload, B buf) {
        StreamCodec<B, T> codec = (StreamCodec<B, T>) codecs.get(payload.type());
        if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + payload.type().id());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
