package net.selrelio.relicsofthefallen.event;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;

/**
 * A tiny server-side scheduler for abilities with a wind-up. Each pending task
 * counts down its wind-up, calling a caller-supplied effect on every tick, and
 * once the wind-up finishes its completion action runs.
 *
 * <p>Tasks are driven by the server {@code END_SERVER_TICK} event. If the
 * player who started a task disconnects or dies, the task is silently
 * dropped.</p>
 */
public final class AbilityTelegraph {

    /**
     * Shared by every caster and touched only from the server tick and start(); it is a plain
     * ArrayList, so both must run on the server thread.
     */
    private static final List<Pending> PENDING = new ArrayList<>();

    private AbilityTelegraph() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // A copy is iterated, so a task started from inside an onTick or onComplete callback
            // joins the list without breaking the loop and first ticks on the next tick.
            for (Pending pending : List.copyOf(PENDING)) {
                if (pending.tick()) {
                    PENDING.remove(pending);
                }
            }
        });
    }

    /**
     * Starts a delayed ability. {@code onTick} runs every tick during the
     * wind-up with the elapsed tick count, {@code windupTicks} gives the length
     * of the wind-up, and {@code onComplete} runs once, on the tick the wind-up
     * ends.
     */
    public static void start(ServerPlayer caster, int windupTicks,
                             TickEffect onTick, Runnable onComplete) {
        // The new task first ticks on the next END_SERVER_TICK, not immediately.
        PENDING.add(new Pending(caster, windupTicks, onTick, onComplete));
    }

    @FunctionalInterface
    public interface TickEffect {
        /**
         * elapsedTicks runs from 0 to windupTicks - 1; with windupTicks 20 the effect sees 0
         * through 19 and never 20.
         */
        void apply(ServerPlayer caster, int elapsedTicks, int windupTicks);
    }

    private static final class Pending {
        private final ServerPlayer caster;
        private final int windupTicks;
        private final TickEffect onTick;
        private final Runnable onComplete;
        private int age;

        private Pending(ServerPlayer caster, int windupTicks,
                        TickEffect onTick, Runnable onComplete) {
            this.caster = caster;
            this.windupTicks = windupTicks;
            this.onTick = onTick;
            this.onComplete = onComplete;
        }

        /** @return true when the task is finished (or the caster is gone) */
        private boolean tick() {
            // A dead or disconnected caster ends the task before onTick, so neither callback runs
            // for it again and onComplete never runs.
            if (!caster.isAlive() || caster.hasDisconnected()) {
                return true;
            }
            onTick.apply(caster, age, windupTicks);
            age++;
            // Using >= means a windupTicks of 0 or less still runs onTick once (with age 0) and
            // completes on that same first tick.
            if (age >= windupTicks) {
                onComplete.run();
                return true;
            }
            return false;
        }
    }
}
