// Stand-in for Micro-Manager's ImageJConverter.
package org.micromanager.data;

import ij.process.ByteProcessor;
import ij.process.ImageProcessor;
import ij.process.ShortProcessor;

public class ImageJConverter {
    // 8-bit and 16-bit images, on the same pixels
    public ImageProcessor createProcessor(Image image) {
        if (image.getBytesPerPixel() == 1) {
            return new ByteProcessor(image.getWidth(), image.getHeight(), (byte[]) image.getRawPixels());
        }
        return new ShortProcessor(image.getWidth(), image.getHeight(), (short[]) image.getRawPixels(), null);
    }

    public Image createImage(ImageProcessor processor, Coords coords, Metadata metadata) {
        return new Image(processor.getPixels(), processor.getWidth(), processor.getHeight(),
                processor.getBitDepth() / 8, 1, coords, metadata);
    }
}
