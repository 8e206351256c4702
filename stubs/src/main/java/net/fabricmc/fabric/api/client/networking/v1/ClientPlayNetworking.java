// Stand-in for Fabric's ClientPlayNetworking: client receivers, and sending to the server player the client is joined to.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    public static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type, handler) == null;
    }

    public static void send(CustomPacketPayload payload) {
        // This stub hands the payload straight to the joined ServerPlayer through the server's
        // task queue; the real method writes it to the client's network connection.
        ServerPlayer player = Minecraft.getInstance().player.serverPlayer;
        CustomPacketPayload received = PayloadTypeRegistry.serverboundPlay().transmit(payload, new RegistryFriendlyByteBuf());
        player.level().getServer().execute(() -> ServerPlayNetworking.receive(player, received));
    }

    /** Host side: a packet from the server arrives at the client, on the client's next task run. */
    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) HANDLERS.get(payload.type());
        if (handler != null) handler.receive(payload, new Context(Minecraft.getInstance()));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
