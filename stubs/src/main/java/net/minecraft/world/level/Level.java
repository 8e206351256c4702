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
import net.minecraft.core.registries.BuiltInRegistries;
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

    // Nothing falls below this height; it acts as solid ground
    public int getMinY() { return -64; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        return old != state;
    }

    // Breaks the block; with drop set, its item (if it has one) falls as an item entity
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && !clientSide && state.getBlock().drop() != null) {
            BuiltInRegistries.ITEM.get(state.getBlock().drop()).ifPresent(item -> addFreshEntity(
                    new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item.value()))));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState());
    }

    // No block entities exist in the stand-in
    public Object getBlockEntity(BlockPos pos) { return null; }

    // Boxes of the motion-stopping blocks (and the floor) that touch the region
    public List<AABB> getBlockCollisions(AABB region) {
        List<AABB> out = new ArrayList<>();
        int x0 = Mth.floor(region.minX), y0 = Mth.floor(region.minY), z0 = Mth.floor(region.minZ);
        int x1 = Mth.floor(region.maxX), y1 = Mth.floor(region.maxY), z1 = Mth.floor(region.maxZ);
        double volume = (x1 - x0 + 1.0) * (y1 - y0 + 1.0) * (z1 - z0 + 1.0);
        if (volume <= blocks.size()) {
            for (BlockPos pos : BlockPos.betweenClosed(x0, y0, z0, x1, y1, z1))
                if (getBlockState(pos).blocksMotion()) out.add(new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1));
        } else {
            blocks.forEach((pos, state) -> {
                AABB box = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
                if (state.blocksMotion() && box.inflate(1.0E-7).intersects(region)) out.add(box);
            });
        }
        if (region.minY <= getMinY()) out.add(new AABB(region.minX - 1, getMinY() - 1, region.minZ - 1, region.maxX + 1, getMinY(), region.maxZ + 1));
        return out;
    }

    // First block (liquids too when fluids is set) crossed by the segment from..to, by stepping through the block grid
    public BlockHitResult clip(Vec3 from, Vec3 to, boolean fluids) {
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
            if (!state.isAir() && (fluids || !state.liquid())) return new BlockHitResult(from.add(d.scale(t)), pos);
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

    public List<? extends Player> players() {
        return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList();
    }

    // Ticks every entity present at the start of the tick, then drops the removed ones
    public void tickEntities() {
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particle(type, x, y, z, count, xDist, yDist, zDist, speed));
        return count;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, x, y, z, radius, fire, interaction));
    }

    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explode(source, x, y, z, radius, false, interaction);
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public record Particle(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
    }

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record Explosion(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
    }
}
