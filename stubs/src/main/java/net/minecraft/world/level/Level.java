// Stand-in for Minecraft's Level: blocks in a map (missing = air), the entity list, ray casts, and recorded particles, sounds and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final boolean clientSide;
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private final WorldBorder worldBorder = new WorldBorder();

    protected Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }
    public WorldBorder getWorldBorder() { return worldBorder; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        return old != state;
    }

    // Breaks the block; with drop set, its item (if it has one) falls as an item entity
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && state.getBlock().drop() != null)
            addFreshEntity(new ItemEntity(this, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, new ItemStack(state.getBlock().drop())));
        return setBlock(pos, Blocks.AIR.defaultBlockState());
    }

    // No block entities exist in the stand-in
    public Object getBlockEntity(BlockPos pos) { return null; }

    // Boxes of the blocks (all full cubes) that touch the region, and of the floor: nothing falls below y = -64
    public List<AABB> getBlockCollisions(AABB region) {
        List<AABB> out = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(region.minX), Mth.floor(region.minY), Mth.floor(region.minZ),
                Mth.floor(region.maxX), Mth.floor(region.maxY), Mth.floor(region.maxZ)))
            if (!getBlockState(pos).isAir()) out.add(new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1));
        if (region.minY <= -64) out.add(new AABB(region.minX - 1, -65, region.minZ - 1, region.maxX + 1, -64, region.maxZ + 1));
        return out;
    }

    // First block crossed by the segment from..to, by stepping through the block grid
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double dx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.x), dy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.y),
                dz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.z);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * dx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * dy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * dz;
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = getBlockState(pos);
            if (!state.isAir()) return new BlockHitResult(from.add(d.scale(t)), pos);
            if (tx <= ty && tx <= tz) {
                x += sx;
                t = tx;
                tx += dx;
            } else if (ty <= tz) {
                y += sy;
                t = ty;
                ty += dy;
            } else {
                z += sz;
                t = tz;
                tz += dz;
            }
        }
        return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
    }

    // Adds the entity unless it is already removed or its UUID is taken
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || getEntity(entity.getUUID()) != null) return false;
        entities.add(entity);
        return true;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(uuid)) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    // Ticks every entity present at the start of the tick, then drops the removed ones
    public void tickEntities() {
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * Records one entry whatever the count and returns count. Minecraft's ServerLevel sends the
     * particles to nearby players and returns how many players received them.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particle(type, x, y, z));
        return count;
    }

    /**
     * Only records the sound, ignoring the excluded player, the source and the volume. Minecraft
     * sends the sound to nearby players other than except.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, pitch));
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Only records the explosion, so nothing is damaged or broken. Minecraft's explode hurts
     * entities and, depending on the interaction, breaks blocks.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, x, y, z, radius));
    }

    public enum ExplosionInteraction { MOB }

    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    public record Sound(SoundEvent sound, double x, double y, double z, float pitch) {
    }

    public record Explosion(Entity source, double x, double y, double z, float radius) {
    }
}
