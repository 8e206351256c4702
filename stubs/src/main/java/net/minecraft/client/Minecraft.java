// Stand-in for Minecraft's client: the local player joined to a server player, client tasks, the tick, and the HUD drawn to an image.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public LocalPlayer player;
    public ClientLevel level;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private boolean shiftDown;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    /** Host input: holds or releases Shift. */
    public void setShiftDown(boolean shiftDown) {
        this.shiftDown = shiftDown;
    }

    public void execute(Runnable task) {
        // Always waits for the next tick, while the game runs a task at once when it is called on
        // the client thread outside a task.
        tasks.add(task);
    }

    /** Host: joins this client to a server player. */
    public void join(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.level());
        player = new LocalPlayer(level, serverPlayer);
        player.syncFromServer();
    }

    /** One client tick: queued tasks (received packets), the local player's sync and movement, then END_CLIENT_TICK. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (player != null) {
            player.syncFromServer();
            player.aiStep();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws every HUD element into a new image of the given GUI size. */
    public GuiGraphicsExtractor renderHud(int width, int height) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height);
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) element.extractRenderState(graphics, DeltaTracker.ONE);
        return graphics;
    }
}
