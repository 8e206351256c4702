// Stand-in for Minecraft's MobEffectInstance: an effect on an entity with its remaining ticks and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    // ambient, visible and showIcon only change how the effect is shown, which the stand-in does not
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    // One tick passes; false once the effect has run out
    public boolean tick() {
        // A duration of -1 ends at once here; vanilla treats it as infinite.
        if (duration > 0) duration--;
        return duration > 0;
    }

    // Re-applying the same effect: a higher amplifier replaces it, the same amplifier keeps the longer duration
    public boolean update(MobEffectInstance other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            return true;
        }
        // Weaker, longer effects are dropped; vanilla keeps them hidden to resume later.
        return false;
    }
}
