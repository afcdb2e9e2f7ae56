// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect SPEED = new MobEffect("Speed");
    public static final MobEffect REGENERATION = new MobEffect("Regeneration");
    public static final MobEffect STRENGTH = new MobEffect("Strength");
}
