// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer.state.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The targeted block and its shape. */
public record BlockOutlineRenderState(BlockPos pos, VoxelShape shape) {
}
