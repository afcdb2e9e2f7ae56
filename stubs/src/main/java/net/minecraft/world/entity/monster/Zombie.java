// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The mob the local world puts in front of the player; it stands still. */
public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level, "Zombie", 20f);
        height = 1.95f;
    }
}
