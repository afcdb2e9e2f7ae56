// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** The player this client controls: moved by the held movement keys, turned by the mouse. */
public class LocalPlayer extends AbstractClientPlayer {
    private static final double WALK = 0.2158, JUMP = 0.42, GRAVITY = 0.08;
    private final ClientLevel clientLevel;
    private boolean spectator;

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.clientLevel = level;
    }

    @Override
    public boolean isSpectator() { return spectator; }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
        getAbilities().flying = spectator;
    }

    /** Mouse movement: 0.15 degrees per unit, pitch kept within -90..90. */
    public void turn(double dx, double dy) {
        setYRot(getYRot() + (float) dx * 0.15f);
        setXRot(getXRot() + (float) dy * 0.15f);
    }

    @Override
    public void tick() {
        super.tick();
        Options o = Minecraft.getInstance().options;
        float forward = (o.keyUp.isDown() ? 1 : 0) - (o.keyDown.isDown() ? 1 : 0);
        float left = (o.keyLeft.isDown() ? 1 : 0) - (o.keyRight.isDown() ? 1 : 0);
        double len = Math.sqrt(forward * forward + left * left);
        boolean flying = getAbilities().flying;
        double speed = flying ? getAbilities().getFlyingSpeed() * 10 : WALK;
        double f = len > 0 ? forward / len * speed : 0, s = len > 0 ? left / len * speed : 0;
        double yaw = Math.toRadians(getYRot());
        double vx = -Math.sin(yaw) * f + Math.cos(yaw) * s, vz = Math.cos(yaw) * f + Math.sin(yaw) * s;
        double vy = getDeltaMovement().y;
        if (flying) {
            vy = ((o.keyJump.isDown() ? 1 : 0) - (o.keyShift.isDown() ? 1 : 0)) * getAbilities().getFlyingSpeed() * 6;
        } else if (onGround && o.keyJump.isDown()) {
            vy = JUMP;
        } else {
            vy = (vy - GRAVITY) * 0.98;
        }
        double y = getY() + vy;
        onGround = !flying && y <= ClientLevel.GROUND_Y;
        if (onGround) {
            y = ClientLevel.GROUND_Y;
            vy = 0;
        }
        setDeltaMovement(new Vec3(vx, vy, vz));
        setPos(getX() + vx, y, getZ() + vz);
    }

    /**
     * A left click: hurts the living entity aimed at (a sword hits harder), counts the hit on the
     * sidebar and says so on the action bar. False when nothing living is aimed at.
     */
    public boolean attack(HitResult hit) {
        if (!(hit instanceof EntityHitResult e) || !(e.getEntity() instanceof LivingEntity target)) return false;
        if (!target.hurt(getMainHandItem().is(Items.DIAMOND_SWORD) ? 7f : 1f)) return false;
        clientLevel.onPlayerHit(this, target);
        return true;
    }
}
