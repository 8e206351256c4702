// Stand-in for Minecraft's Mob: a living entity with a target and spawn finalization (no AI runs in the stand-in).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    // Called once when the mob is spawned; returns the group data handed on to the next mob of a group
    public Object finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason, Object groupData) { return groupData; }
}
