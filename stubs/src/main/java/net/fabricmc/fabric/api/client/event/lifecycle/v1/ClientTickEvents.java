// Stand-in for Fabric's ClientTickEvents: END_CLIENT_TICK, fired by the stand-in client each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(ls -> client -> ls.forEach(l -> l.onEndTick(client)));

    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
