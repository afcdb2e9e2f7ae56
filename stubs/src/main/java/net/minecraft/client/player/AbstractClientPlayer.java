// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    public PlayerSkin getSkin() {
        return Minecraft.getInstance().getSkinManager().createLookup(getGameProfile(), false).get();
    }
}
