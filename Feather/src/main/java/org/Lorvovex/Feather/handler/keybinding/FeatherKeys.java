/*
 * Creates three keyboard key mappings under one shared category and stores them in static fields;
 * the fields stay null until init runs, so init must be called before other code reads them.
 */
package org.Lorvovex.Feather.handler.keybinding;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class FeatherKeys {

    public static KeyMapping zoomKey;
    public static KeyMapping freelookKey;
    public static KeyMapping feathersettings;

    private static boolean initialized = false;

    public static void init() {
        // The guard makes repeated calls do nothing, so the category is registered only once.
        if (initialized) return;

        KeyMapping.Category featherCategory = KeyMapping.Category.register(Identifier.parse("feather"));

        zoomKey = new KeyMapping(
                "key.feather.zoom",
                InputConstants.Type.KEYBOARD,
                6,
                featherCategory
        );

        freelookKey = new KeyMapping(
                "key.feather.freelook",
                InputConstants.Type.KEYBOARD,
                226,
                featherCategory
        );
        feathersettings = new KeyMapping(
                "key.feather.settings",
                InputConstants.Type.KEYBOARD,
                229,
                featherCategory
        );

        // Set only after every mapping is built, so a call that throws partway leaves init able to
        // run again.
        initialized = true;
    }
}
