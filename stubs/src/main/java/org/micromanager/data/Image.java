// Stand-in for Micro-Manager's Image.
package org.micromanager.data;

public class Image {
    private final Object pixels_;
    private final int width_;
    private final int height_;
    private final int bytesPerPixel_;
    private final int numComponents_;
    private final Coords coords_;
    private final Metadata metadata_;

    Image(Object pixels, int width, int height, int bytesPerPixel, int numComponents,
            Coords coords, Metadata metadata) {
        pixels_ = pixels;
        width_ = width;
        height_ = height;
        bytesPerPixel_ = bytesPerPixel;
        numComponents_ = numComponents;
        coords_ = coords;
        metadata_ = metadata;
    }

    public Object getRawPixels() {
        return pixels_;
    }

    public int getWidth() {
        return width_;
    }

    public int getHeight() {
        return height_;
    }

    public int getBytesPerPixel() {
        return bytesPerPixel_;
    }

    public int getNumComponents() {
        return numComponents_;
    }

    public Coords getCoords() {
        return coords_;
    }

    public Metadata getMetadata() {
        return metadata_;
    }
}
