// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    private float flyingSpeed = 0.05f;

    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float speed) { flyingSpeed = speed; }
}
