/*
 * Creates three key mappings for zoom, free look and settings, all in one shared category, and
 * stores them in public static fields for other code to read. These fields stay null until init
 * has run.
 */
package org.Lorvovex.Feather.handler.keybinding;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class FeatherKeys {
    public static KeyMapping zoomKey;
    public static KeyMapping freelookKey;
    public static KeyMapping feathersettings;

    /**
     * Guards init so a second call returns early instead of registering the category again and
     * replacing mappings other code may already hold.
     */
    private static boolean initialized = false;

    public static void init() {
        if (initialized) {
            return;
        }

        KeyMapping.Category FeatherCategory = KeyMapping.Category.register(Identifier.parse("feather"));

        zoomKey = new KeyMapping(
                "key.feather.zoom",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_C,
                FeatherCategory
        );

        freelookKey = new KeyMapping(
                "key.feather.freelook",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_LEFT_ALT,
                FeatherCategory
        );

        feathersettings = new KeyMapping(
                "key.feather.settings",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                FeatherCategory
        );


        initialized = true;
    }
}
