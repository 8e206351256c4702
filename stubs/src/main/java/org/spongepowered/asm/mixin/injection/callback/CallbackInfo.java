// Stand-in for Mixin's CallbackInfo: lets an injected handler cancel the rest of a void target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        if (!cancellable) {
            throw new IllegalStateException("Injection into " + name + " is not cancellable");
        }
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
