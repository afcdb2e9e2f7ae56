// Stand-in for the game's camera, written from Feather's calls (not the game's code).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

/** Where the view is: at the entity's eyes (or behind it when detached), turned by its angles. */
public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;

    public void setup(Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.entity = entity;
        setRotation(entity.getYRot(), entity.getXRot());
        if (mirror) setRotation(yRot + 180f, -xRot);
        position = entity.getEyePosition();
        if (detached) {
            Vec3 back = Vec3.directionFromRotation(xRot, yRot).scale(-4.0);
            position = position.add(back.x, back.y, back.z);
        }
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float yRot() { return yRot; }
    public Vec3 position() { return position; }

    public FogType getFluidInCamera() {
        return entity != null && entity.isUnderWater() ? FogType.WATER : FogType.NONE;
    }
}
