// Stand-in for Fabric's ServerPlayNetworking: server receivers, and sending to the client joined to a player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type, handler) == null;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload received = PayloadTypeRegistry.clientboundPlay().transmit(payload, new RegistryFriendlyByteBuf());
        Minecraft client = Minecraft.getInstance();
        // Only the player joined to the stand-in client has a connection that reads packets.
        if (client.player != null && client.player.serverPlayer == player) {
            client.execute(() -> ClientPlayNetworking.receive(received));
        }
    }

    /** Host side: a packet from the client arrives at the server, on the server's next task run. */
    @SuppressWarnings("unchecked")
    public static void receive(ServerPlayer player, CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) HANDLERS.get(payload.type());
        // Runs the handler at once on the calling thread, unlike Fabric, which runs it on the
        // server thread.
        if (handler != null) handler.receive(payload, new Context(player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
