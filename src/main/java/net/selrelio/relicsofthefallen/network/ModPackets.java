/*
 * Declares every payload id this mod sends, all under the relics_of_the_fallen namespace, and
 * registers their codecs with Fabric. Ten client-to-server signals carry no data and share one
 * record type with a unit codec. Teleport sends three doubles to the server, and HUD sync sends
 * six fields to the client. registerPayloadTypes runs at the start of ModNetworkEvents.register,
 * before any receiver is bound.
 */
package net.selrelio.relicsofthefallen.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ModPackets {

    public static final CustomPacketPayload.Type<EmptyPayload> TOGGLE_GOD_SLAYER =
            emptyId("toggle_god_slayer");

    public static final CustomPacketPayload.Type<EmptyPayload> TOGGLE_MAGIC_WAND =
            emptyId("toggle_magic_wand");

    /**
     * Built directly rather than through emptyId because its payload type is TeleportPayload, not
     * EmptyPayload.
     */
    public static final CustomPacketPayload.Type<TeleportPayload> TOGGLE_TELEPORT =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("relics_of_the_fallen", "toggle_teleport")
            );

    public static final CustomPacketPayload.Type<EmptyPayload> TOGGLE_SUMMONERS_WAND =
            emptyId("toggle_summoners_wand");

    public static final CustomPacketPayload.Type<EmptyPayload> TOGGLE_IRON_GOLEM_HAMMER =
            emptyId("toggle_iron_golem_hammer");

    public static final CustomPacketPayload.Type<EmptyPayload> PHANTOM_DOUBLE_JUMP =
            emptyId("phantom_double_jump");

    public static final CustomPacketPayload.Type<EmptyPayload> USE_CREEPER =
            emptyId("use_creeper");

    public static final CustomPacketPayload.Type<EmptyPayload> USE_GHAST =
            emptyId("use_ghast");

    public static final CustomPacketPayload.Type<EmptyPayload> USE_WARDEN =
            emptyId("use_warden");

    public static final CustomPacketPayload.Type<EmptyPayload> USE_WITHER =
            emptyId("use_wither");

    public static final CustomPacketPayload.Type<EmptyPayload> USE_ENDER_DRAGON =
            emptyId("use_ender_dragon");

    /**
     * The only clientbound type here; it is registered in the clientbound play registry.
     */
    public static final CustomPacketPayload.Type<HudSyncPayload> HUD_SYNC =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("relics_of_the_fallen", "hud_sync"));

    private ModPackets() {}

    /**
     * The empty and teleport types are registered for serverbound play and HUD sync for
     * clientbound play. Each registry covers only its own direction, so a type placed in the wrong
     * one cannot be sent the way it is used.
     */
    public static void registerPayloadTypes() {
        registerEmpty(TOGGLE_GOD_SLAYER);

        registerEmpty(TOGGLE_MAGIC_WAND);

        registerEmpty(TOGGLE_SUMMONERS_WAND);

        registerEmpty(TOGGLE_IRON_GOLEM_HAMMER);

        registerEmpty(PHANTOM_DOUBLE_JUMP);

        registerEmpty(USE_CREEPER);

        registerEmpty(USE_GHAST);

        registerEmpty(USE_WARDEN);

        registerEmpty(USE_WITHER);

        registerEmpty(USE_ENDER_DRAGON);

        PayloadTypeRegistry.serverboundPlay().register(
                TOGGLE_TELEPORT,
                TeleportPayload.CODEC
        );

        PayloadTypeRegistry.clientboundPlay().register(
                HUD_SYNC,
                HudSyncPayload.CODEC
        );
    }

    /**
     * Each empty payload holds only its type, so the id passed here is all that tells one signal
     * from another.
     */
    public static EmptyPayload empty(CustomPacketPayload.Type<EmptyPayload> id) {
        return new EmptyPayload(id);
    }

    /**
     * Storing the type in the record lets this one class serve all ten no-data signals, with
     * type() returning whichever id it was built with.
     */
    public record EmptyPayload(CustomPacketPayload.Type<EmptyPayload> id) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return id;
        }
    }

    /**
     * Builds a type id with no codec attached; the codec is supplied later by registerEmpty.
     */
    private static CustomPacketPayload.Type<EmptyPayload> emptyId(String path) {
        return new CustomPacketPayload.Type<>(
                Identifier.fromNamespaceAndPath("relics_of_the_fallen", path)
        );
    }

    /**
     * The unit codec writes no bytes and always decodes to the same prebuilt instance, so the
     * packet id alone carries the signal.
     */
    private static void registerEmpty(CustomPacketPayload.Type<EmptyPayload> id) {
        PayloadTypeRegistry.serverboundPlay().register(
                id,
                StreamCodec.unit(new EmptyPayload(id))
        );
    }

    /**
     * Coordinates arrive unchecked; the teleport receiver rejects non-finite values, points
     * outside the border, and anything over 200 blocks away.
     */
    public record TeleportPayload(double x, double y, double z) implements CustomPacketPayload {

        public static final StreamCodec<RegistryFriendlyByteBuf, TeleportPayload> CODEC =
                CustomPacketPayload.codec(
                        (payload, buf) -> {
                            // Three 8-byte doubles make a 24-byte body. Write order x, y, z must
                            // match read order, since the buffer has no field names.
                            buf.writeDouble(payload.x);
                            buf.writeDouble(payload.y);
                            buf.writeDouble(payload.z);
                        },
                        buf -> new TeleportPayload(
                                buf.readDouble(),
                                buf.readDouble(),
                                buf.readDouble()
                        )
                );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TOGGLE_TELEPORT;
        }
    }

    /**
     * Server {@code -> client}: HUD state.
     *
     * @param rageLevel         current rage
     * @param rageMax           maximum rage
     * @param cooldownIconId    id of the cooldown icon to show
     * @param cooldownRemaining ticks left on the displayed cooldown
     * @param cooldownTotal     total length of the displayed cooldown
     * @param blazeBonusActive  whether the blaze bonus is active
     */
    public record HudSyncPayload(
            int rageLevel,
            int rageMax,
            String cooldownIconId,
            int cooldownRemaining,
            int cooldownTotal,
            boolean blazeBonusActive
    ) implements CustomPacketPayload {

        public static final StreamCodec<RegistryFriendlyByteBuf, HudSyncPayload> CODEC =
                CustomPacketPayload.codec(
                        (payload, buf) -> {
                            // Var-ints spend fewer bytes on small numbers such as rage and tick
                            // counts. The decoder below reads fields in this same order.
                            buf.writeVarInt(payload.rageLevel);
                            buf.writeVarInt(payload.rageMax);
                            // writeUtf with no explicit limit uses the buffer's default maximum
                            // string length, and readUtf enforces the same default.
                            buf.writeUtf(payload.cooldownIconId);
                            buf.writeVarInt(payload.cooldownRemaining);
                            buf.writeVarInt(payload.cooldownTotal);
                            buf.writeBoolean(payload.blazeBonusActive);
                        },
                        buf -> new HudSyncPayload(
                                buf.readVarInt(),
                                buf.readVarInt(),
                                buf.readUtf(),
                                buf.readVarInt(),
                                buf.readVarInt(),
                                buf.readBoolean()
                        )
                );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return HUD_SYNC;
        }
    }
}
