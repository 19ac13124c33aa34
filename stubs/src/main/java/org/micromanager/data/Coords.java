// Stand-in for Micro-Manager's Coords: time, z, stage position and channel, -1 until set, read
// as 0. A builder is a Coords too.
package org.micromanager.data;

import java.util.stream.IntStream;

public class Coords {
    final int[] values_ = {-1, -1, -1, -1};

    public int getChannel() {
        return Math.max(0, values_[3]);
    }

    public CoordsBuilder copy() {
        CoordsBuilder copy = new CoordsBuilder();
        System.arraycopy(values_, 0, copy.values_, 0, 4);
        return copy;
    }

    // Whether the image agrees on each axis set here.
    boolean matches(Coords image) {
        return IntStream.range(0, 4).allMatch(axis -> values_[axis] < 0
                || values_[axis] == Math.max(0, image.values_[axis]));
    }

    public static class CoordsBuilder extends Coords {
        public CoordsBuilder time(int time) {
            values_[0] = time;
            return this;
        }

        public CoordsBuilder z(int z) {
            values_[1] = z;
            return this;
        }

        public CoordsBuilder stagePosition(int position) {
            values_[2] = position;
            return this;
        }

        public CoordsBuilder channel(int channel) {
            values_[3] = channel;
            return this;
        }

        public Coords build() {
            return copy();
        }
    }
}
