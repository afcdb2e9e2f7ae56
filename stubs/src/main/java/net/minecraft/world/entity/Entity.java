// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    protected final Level level;
    protected UUID uuid = UUID.randomUUID();
    protected String name;
    /** Position at the start of the last tick (for speed and interpolation). */
    public double xo, yo, zo;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public int tickCount;
    private int remainingFireTicks;
    protected float width = 0.6f, height = 1.8f;
    protected boolean onGround = true;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        tickCount++;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * Eye height is always 0.9 of the box height here (1.62 for the default 1.8), while the game
     * takes it from each entity type's dimensions.
     */
    public double getEyeY() { return y + height * 0.9; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Puts the entity somewhere at once, with no movement since the last tick. */
    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = Math.max(-90f, Math.min(90f, xRot)); }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }

    /**
     * Level reports no water anywhere, so this is false unless a Level subclass says otherwise.
     */
    public boolean isUnderWater() { return level != null && level.isWaterAt(x, getEyeY(), z); }

    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public boolean isOnFire() { return remainingFireTicks > 0; }

    /** Distance along the ray from start in direction dir (unit) to this entity's box, or -1. */
    public double clip(Vec3 start, Vec3 dir) {
        double w = width / 2;
        double[] lo = {x - w - start.x, y - start.y, z - w - start.z};
        double[] hi = {x + w - start.x, y + height - start.y, z + w - start.z};
        double[] d = {dir.x, dir.y, dir.z};
        double near = 0, far = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (lo[i] > 0 || hi[i] < 0) return -1;
                continue;
            }
            double a = lo[i] / d[i], b = hi[i] / d[i];
            near = Math.max(near, Math.min(a, b));
            far = Math.min(far, Math.max(a, b));
        }
        return near <= far ? near : -1;
    }
}
