// Stand-in for Minecraft's Vex: a flying summoned monster; with a limited life it starves 1 health a second once its time is up.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Vex extends Monster {
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        noPhysics = true;
        setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 14.0).add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    // The origin only steers the vex's idle wandering; no AI runs in the stand-in
    public void setBoundOrigin(BlockPos boundOrigin) { }

    public void setLimitedLife(int ticks) {
        hasLimitedLife = true;
        limitedLifeTicks = ticks;
    }

    @Override
    public void tick() {
        super.tick();
        if (hasLimitedLife && level() instanceof ServerLevel serverLevel && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            hurtServer(serverLevel, damageSources().starve(), 1.0F);
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        if (hasLimitedLife) out.putInt("LifeTicks", limitedLifeTicks);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        int life = in.getIntOr("LifeTicks", -1);
        if (life >= 0) setLimitedLife(life);
    }
}
