// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

import java.util.List;

/** The ordered attributes of a vertex. */
public record VertexFormat(List<String> elements) {
}
