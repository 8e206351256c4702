// Stand-in for Minecraft's Entity: position, motion with block collision, fire, removal, attachments, save/load and ray picks.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final String ATTACHMENTS_KEY = "fabric:attachments";
    private static final String[] SAVED = {"X", "Y", "Z", "MotionX", "MotionY", "MotionZ", "YRot", "XRot"};
    private final EntityType<?> type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean onGround, noGravity, sprinting;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    public double fallDistance;
    // Set when the server changed this entity's motion and must tell its client
    public boolean hurtMarked;
    public boolean needsSync;
    // Moves through blocks without collision (vexes)
    protected boolean noPhysics;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public DamageSources damageSources() { return level.damageSources(); }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    // Height along the body: 0 at the feet, 1 at the top
    public double getY(double scale) { return y + type.getHeight() * scale; }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    // Places the entity at the bottom centre of the block, facing the given way
    public void snapTo(BlockPos pos, float yRot, float xRot) {
        setPos(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
        setYRot(yRot);
        setXRot(xRot);
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public void push(double dx, double dy, double dz) {
        setDeltaMovement(deltaMovement.add(dx, dy, dz));
        needsSync = true;
    }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    // Yaw 0 looks towards +Z, yaw 90 towards -X; pitch 90 looks straight down
    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * partialTick is ignored, so this gives the current rotation, unlike Minecraft, which
     * interpolates between the previous and current tick's rotation.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(xRot, yRot); }

    // Ray from the eyes along the view, up to distance: the first block hit, or a MISS at the ray's end
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        // fluids is ignored here, whereas in Minecraft true lets the ray stop at a fluid.
        Vec3 from = getEyePosition();
        return level.clip(from, from.add(getViewVector(partialTick).scale(distance)));
    }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    protected double getDefaultGravity() { return 0.0; }
    public double getGravity() { return noGravity ? 0.0 : getDefaultGravity(); }

    // Moves by d, stopped by motion-blocking blocks (Y first, then X, then Z); landing sets onGround and ends the fall
    public void move(Vec3 d) {
        if (noPhysics) {
            setPos(x + d.x, y + d.y, z + d.z);
            onGround = false;
            return;
        }
        AABB box = getBoundingBox();
        List<AABB> obstacles = level.getBlockCollisions(box.expandTowards(d));
        double dy = d.y;
        for (AABB o : obstacles) if (overlaps(box.minX, box.maxX, o.minX, o.maxX) && overlaps(box.minZ, box.maxZ, o.minZ, o.maxZ)) dy = clip(box.minY, box.maxY, o.minY, o.maxY, dy);
        box = box.move(0, dy, 0);
        // X is always resolved before Z here, unlike Minecraft, which moves along the larger
        // horizontal component first, so corner hits can end differently.
        double dx = d.x;
        for (AABB o : obstacles) if (overlaps(box.minY, box.maxY, o.minY, o.maxY) && overlaps(box.minZ, box.maxZ, o.minZ, o.maxZ)) dx = clip(box.minX, box.maxX, o.minX, o.maxX, dx);
        box = box.move(dx, 0, 0);
        double dz = d.z;
        for (AABB o : obstacles) if (overlaps(box.minY, box.maxY, o.minY, o.maxY) && overlaps(box.minX, box.maxX, o.minX, o.maxX)) dz = clip(box.minZ, box.maxZ, o.minZ, o.maxZ, dz);
        setPos(x + dx, y + dy, z + dz);
        onGround = dy != d.y && d.y < 0;
        setDeltaMovement(dx != d.x ? 0 : deltaMovement.x, dy != d.y ? 0 : deltaMovement.y, dz != d.z ? 0 : deltaMovement.z);
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance);
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= dy;
        }
    }

    private static boolean overlaps(double min, double max, double oMin, double oMax) { return min < oMax - 1.0E-7 && max > oMin + 1.0E-7; }

    // How far a box spanning min..max may move by d along one axis before touching the obstacle
    private static double clip(double min, double max, double oMin, double oMax, double d) {
        if (d > 0 && max <= oMin + 1.0E-7) return Math.min(d, oMin - max);
        if (d < 0 && min >= oMax - 1.0E-7) return Math.max(d, oMax - min);
        return d;
    }

    protected void causeFallDamage(double distance) {
    }

    // One physics step: the given vertical speed, the move, then air (or ground) drag
    protected void moveWithPhysics(double verticalSpeed, double drag) {
        setDeltaMovement(deltaMovement.x, verticalSpeed, deltaMovement.z);
        move(deltaMovement);
        double horizontal = onGround ? drag * 0.6 : drag;
        setDeltaMovement(deltaMovement.x * horizontal, deltaMovement.y * 0.98, deltaMovement.z * horizontal);
    }

    public void tick() { baseTick(); }

    // Burning entities take 1 fire damage each second until the fire runs out
    public void baseTick() {
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && level instanceof ServerLevel serverLevel) hurtServer(serverLevel, damageSources().onFire(), 1.0F);
            remainingFireTicks--;
        }
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    // The stand-in has no liquid blocks
    public boolean isInWater() { return false; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSpectator() { return false; }
    public double distanceToSqr(Vec3 pos) { return position().distanceToSqr(pos); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

    // Allied when either side considers the other an ally
    public boolean isAlliedTo(Entity other) { return considersEntityAsAlly(other) || other.considersEntityAsAlly(this); }
    protected boolean considersEntityAsAlly(Entity other) { return false; }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    // The level drops removed entities; they are no longer found by queries
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    public <A> A getAttachedOrElse(AttachmentType<A> type, A fallback) {
        A value = getAttached(type);
        return value != null ? value : fallback;
    }

    // Returns the previous value; null removes the attachment
    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    public void saveWithoutId(ValueOutput out) {
        out.putString("UUID", uuid.toString());
        // Each value is stored as its own double under these keys, unlike Minecraft, which saves
        // Pos, Motion and Rotation as lists.
        double[] values = {x, y, z, deltaMovement.x, deltaMovement.y, deltaMovement.z, yRot, xRot};
        for (int i = 0; i < SAVED.length; i++) out.putDouble(SAVED[i], values[i]);
        out.putInt("Fire", remainingFireTicks);
        ValueOutput saved = out.child(ATTACHMENTS_KEY);
        attachments.forEach((type, value) -> saveAttachment(saved, type, value));
        addAdditionalSaveData(out);
    }

    @SuppressWarnings("unchecked")
    private static <A> void saveAttachment(ValueOutput out, AttachmentType<A> type, Object value) {
        if (type.persistenceCodec() != null) out.store(type.identifier().toString(), type.persistenceCodec(), (A) value);
    }

    public void load(ValueInput in) {
        in.getString("UUID").map(UUID::fromString).ifPresent(id -> uuid = id);
        double[] v = new double[SAVED.length];
        for (int i = 0; i < SAVED.length; i++) v[i] = in.getDoubleOr(SAVED[i], 0);
        setPos(v[0], v[1], v[2]);
        setDeltaMovement(v[3], v[4], v[5]);
        yRot = (float) v[6];
        xRot = (float) v[7];
        remainingFireTicks = in.getIntOr("Fire", 0);
        in.child(ATTACHMENTS_KEY).ifPresent(saved -> AttachmentRegistry.all().forEach(type -> loadAttachment(saved, type)));
        readAdditionalSaveData(in);
    }

    private <A> void loadAttachment(ValueInput in, AttachmentType<A> type) {
        Codec<A> codec = type.persistenceCodec();
        if (codec != null) in.read(type.identifier().toString(), codec).ifPresent(value -> attachments.put(type, value));
    }

    protected void addAdditionalSaveData(ValueOutput out) {
    }

    protected void readAdditionalSaveData(ValueInput in) {
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + type + " " + uuid + " at " + position() + "]"; }

    public enum RemovalReason {
        /**
         * Minecraft also has CHANGED_DIMENSION and gives each reason a shouldSave flag; only the
         * destroy flag is kept here.
         */
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() { return destroy; }
    }
}
