// Stand-in for Minecraft's AABB: an axis-aligned box with the growing, overlap and segment-clip tests the host uses.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }
    public AABB inflate(double dx, double dy, double dz) { return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz); }
    public AABB inflate(double d) { return inflate(d, d, d); }

    // Grows the box on the side the vector points to
    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z),
                maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
    }

    public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }

    // First point where the segment from..to enters this box (slab test); empty when it misses
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        // A segment that starts inside the box yields its start point here, since tMin stays 0,
        // whereas Minecraft's AABB.clip finds no face to enter and returns empty.
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double[] s = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (s[i] < lo[i] || s[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t1 = (lo[i] - s[i]) / d[i], t2 = (hi[i] - s[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return Optional.empty();
        }
        return Optional.of(new Vec3(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin));
    }
}
