// Stand-in for Mixin's @Inject: marks a handler the agent calls from the selected target method.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Inject {
    // A method name (must be unique in the target) or name plus descriptor.
    String[] method();

    At[] at();

    boolean cancellable() default false;
}
