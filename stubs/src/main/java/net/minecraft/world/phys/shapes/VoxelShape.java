// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.world.phys.shapes;

/** A box shape in block-local coordinates (what the outline draws). */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);

    public interface EdgeConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }

    /** The twelve edges of the box. */
    public void forAllEdges(EdgeConsumer c) {
        double[] xs = {minX, maxX}, ys = {minY, maxY}, zs = {minZ, maxZ};
        for (double y : ys) for (double z : zs) c.consume(minX, y, z, maxX, y, z);
        for (double x : xs) for (double z : zs) c.consume(x, minY, z, x, maxY, z);
        for (double x : xs) for (double y : ys) c.consume(x, y, minZ, x, y, maxZ);
    }
}
