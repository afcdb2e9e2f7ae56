/*
 * Lists the titles of the currently selected resource packs, one line each, in the order the
 * repository returns them.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.Pack;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** The selected resource packs, in their order. */
public class PackDisplayHud extends HudComponent {
    public PackDisplayHud() {
        super("packdisplay", "Pack Display");
    }

    @Override
    public List<String> getLines() {
        // Each pack's title component is turned into plain text; no selected packs give an empty
        // list.
        return Minecraft.getInstance().getResourcePackRepository().getSelectedPacks().stream()
                .map(Pack::getTitle).map(t -> t.getString()).toList();
    }
}
