// Stand-in for Fabric's ServerLivingEntityEvents: ALLOW_DAMAGE and AFTER_DEATH, fired inside hurtServer.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(ls -> (entity, source, amount) ->
            ls.stream().allMatch(l -> l.allowDamage(entity, source, amount)));
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(ls -> (entity, source) -> ls.forEach(l -> l.afterDeath(entity, source)));

    public interface AllowDamage {
        boolean allowDamage(LivingEntity entity, DamageSource source, float amount);
    }

    public interface AfterDeath {
        void afterDeath(LivingEntity entity, DamageSource source);
    }
}
