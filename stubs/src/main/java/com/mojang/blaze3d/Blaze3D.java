// Stand-in for the game's platform helpers, written from Feather's calls (not the game's code).
package com.mojang.blaze3d;

import java.net.URI;

public class Blaze3D {
    /** No browser here: opening a link prints it. */
    public static void openUri(URI uri) { System.out.println("Opening link: " + uri); }
}
