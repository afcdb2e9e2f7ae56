/*
 * Shows the level's current action bar text as one line.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.HudManager.HudComponent;

public class ActionBarHud extends HudComponent {
    public ActionBarHud() {
        super("actionbar", "Action Bar");
    }

    @Override
    public List<String> getLines() {
        // No level and no text both give an empty list, so outside the editor the HUD draws
        // nothing.
        if (Minecraft.getInstance().level == null) return List.of();
        Component text = Minecraft.getInstance().level.getActionBar();
        return text == null ? List.of() : List.of(text.getString());
    }
}
