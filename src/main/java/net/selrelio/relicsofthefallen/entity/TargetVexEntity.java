/*
 * Defines a vex that keeps one target once locked, remembered by UUID so the lock survives
 * reloads. It also stores a summoner UUID and a generation UUID for EvokerVexAbility. On the
 * server, tick runs a fixed chain of checks before the normal vex logic: it registers once with
 * EvokerVexAbility, asks it whether to dismiss, checks the summoner's charm, re-resolves the
 * target and watches for the target's death. Any failed check discards the vex. remove reports a
 * destroying removal back to EvokerVexAbility at most once, and the three UUIDs are saved as
 * strings.
 */
package net.selrelio.relicsofthefallen.entity;

import java.util.Optional;
import java.util.UUID;

import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class TargetVexEntity extends Vex {
    private static final String TARGET_UUID_KEY = "LockedTarget";
    private static final String SUMMONER_UUID_KEY = "Summoner";
    private static final String GENERATION_UUID_KEY = "Generation";

    private LivingEntity lockedTarget;
    private UUID lockedTargetUuid;
    private UUID summonerUuid;
    private UUID generationUuid;
    private boolean generationTracked;
    private boolean removalReported;

    public TargetVexEntity(EntityType<? extends Vex> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // The first non-null target becomes the lock. Once locked, a null request or a different
        // entity is ignored and the current target stays.
        if (target != null && this.lockedTargetUuid == null) {
            this.lockTarget(target);
            return;
        }

        if (target == null && this.lockedTargetUuid == null) {
            super.setTarget(null);
            return;
        }

        // A matching UUID refreshes the stored reference, which may be a different object for the
        // same entity after a reload.
        if (target != null && target.getUUID().equals(this.lockedTargetUuid)) {
            this.lockedTarget = target;
            super.setTarget(target);
        }
    }

    /**
     * Replaces any existing lock without checking it, unlike setTarget.
     */
    public void lockTarget(LivingEntity target) {
        this.lockedTarget = target;
        this.lockedTargetUuid = target.getUUID();
        super.setTarget(target);
    }

    public void setSummoner(ServerPlayer player) {
        this.summonerUuid = player.getUUID();
    }

    @Nullable
    public UUID getSummonerUuid() {
        return this.summonerUuid;
    }

    public void setGenerationId(UUID generationUuid) {
        this.generationUuid = generationUuid;
    }

    @Nullable
    public UUID getGenerationId() {
        return this.generationUuid;
    }

    @Nullable
    public ServerPlayer getSummoner() {
        // Yields null on the client or when no online player has the stored UUID.
        if (this.summonerUuid != null && this.level() instanceof ServerLevel world) {
            return world.getServer().getPlayerList().getPlayer(this.summonerUuid);
        }

        return null;
    }

    @Override
    protected boolean considersEntityAsAlly(Entity entity) {
        ServerPlayer summoner = this.getSummoner();
        // The summoner's UUID counts as an ally even while that player is offline. The summoner's
        // own allies count only while the summoner is online.
        return entity.getUUID().equals(this.summonerUuid)
            || (summoner != null && summoner.isAlliedTo(entity))
            || super.considersEntityAsAlly(entity);
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide()) {
            // The flag limits trackVex to one call per load, because readAdditionalSaveData resets
            // it. A false result removes the vex before it ever acts.
            if (!this.generationTracked) {
                this.generationTracked = true;
                if (!EvokerVexAbility.trackVex(this)) {
                    this.discard();
                    return;
                }
            }

            if (EvokerVexAbility.shouldDismiss(this)) {
                this.discard();
                return;
            }

            ServerPlayer summoner = this.getSummoner();
            // Skipped when the summoner is offline, so an offline summoner does not dismiss the
            // vex.
            if (summoner != null && !Utils.hasSelectedCharm(summoner, ModItems.EVOKER_CHARM, "glove", false)) {
                this.discard();
                return;
            }

            this.updateLockedTarget();

            if (this.lockedTarget != null && this.lockedTarget.isDeadOrDying()) {
                this.discard();
                return;
            }
        }

        super.tick();

        // Runs after super.tick so that any target chosen by the inherited goals during the tick
        // is overridden by the lock.
        if (this.lockedTarget != null) {
            if (this.lockedTarget.isDeadOrDying()) {
                this.discard();
                return;
            }

            // A removed but not dying target is only dropped as a reference. The UUID is kept so
            // updateLockedTarget can find the entity again later.
            if (this.lockedTarget.isRemoved()) {
                this.lockedTarget = null;
                super.setTarget(null);
                return;
            }

            if (this.getTarget() != this.lockedTarget) {
                super.setTarget(this.lockedTarget);
            }
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Worked out before super.remove and guarded by the flag, so onVexRemoved fires once per
        // instance, on the server, for destroying reasons only.
        boolean reportRemoval = !this.removalReported && !this.level().isClientSide() && reason.shouldDestroy();
        super.remove(reason);
        if (reportRemoval) {
            this.removalReported = true;
            EvokerVexAbility.onVexRemoved(this);
        }
    }

    private void updateLockedTarget() {
        // Looks up the entity only when the reference is missing. An absent or non-living entity
        // leaves it null, and the lookup is retried next tick.
        if (this.lockedTarget == null && this.lockedTargetUuid != null && this.level() instanceof ServerLevel world) {
            Entity entity = world.getEntity(this.lockedTargetUuid);
            if (entity instanceof LivingEntity livingEntity) {
                this.lockedTarget = livingEntity;
                super.setTarget(livingEntity);
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput nbt) {
        super.addAdditionalSaveData(nbt);
        // Absent UUIDs are not written, and readUuid turns a missing key back into null.
        if (this.lockedTargetUuid != null) {
            nbt.putString(TARGET_UUID_KEY, this.lockedTargetUuid.toString());
        }
        if (this.summonerUuid != null) {
            nbt.putString(SUMMONER_UUID_KEY, this.summonerUuid.toString());
        }
        if (this.generationUuid != null) {
            nbt.putString(GENERATION_UUID_KEY, this.generationUuid.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput nbt) {
        super.readAdditionalSaveData(nbt);
        this.lockedTargetUuid = readUuid(nbt, TARGET_UUID_KEY);
        this.summonerUuid = readUuid(nbt, SUMMONER_UUID_KEY);
        this.generationUuid = readUuid(nbt, GENERATION_UUID_KEY);
        // Resets the per-instance state so a reloaded vex re-registers through trackVex and can
        // report its removal again.
        this.lockedTarget = null;
        this.generationTracked = false;
        this.removalReported = false;
    }

    @Nullable
    private static UUID readUuid(ValueInput nbt, String key) {
        // A missing key or a string that is not a valid UUID both yield null instead of throwing.
        return nbt.getString(key)
                .flatMap(value -> {
                    try {
                        return Optional.of(UUID.fromString(value));
                    } catch (IllegalArgumentException exception) {
                        return Optional.empty();
                    }
                })
                .orElse(null);
    }
}
