/*
 * Counts completed server ticks in a shared static int once init registers it.
 */
package net.selrelio.relicsofthefallen.pertick;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class ServerTickCounter {
    public static int ticks = 0;

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> ticks++);
    }
}
