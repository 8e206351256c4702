// Stand-in for Mixin's CallbackInfoReturnable: the value a non-void target returns, readable and replaceable by a handler.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    // returnValue is the boxed value about to be returned (RETURN) or null (HEAD).
    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }

    // Cancels, so the target returns this value.
    public void setReturnValue(R value) {
        cancel();
        returnValue = value;
    }
}
