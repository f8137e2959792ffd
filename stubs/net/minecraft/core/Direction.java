// Stand-in for Minecraft 1.20.1: the six block faces.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int m_122429_() { return x; }
    public int m_122430_() { return y; }
    public int m_122431_() { return z; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Axis m_122434_() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }

    /** Horizontal index: 0 south, 1 west, 2 north, 3 east. */
    public static Direction m_122407_(int index) {
        // -1 gives EAST here; Minecraft's absolute remainder gives WEST.
        return List.of(SOUTH, WEST, NORTH, EAST).get(Math.floorMod(index, 4));
    }

    public enum Axis { X, Y, Z }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        /**
         * Indexes south-west-north-east; Minecraft picks from north-east-south-west.
         */
        public Direction m_235690_(RandomSource random) { return m_122407_(random.m_188503_(4)); }

        @Override public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
