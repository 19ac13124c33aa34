/*
 * Crops incoming images with stored rectangles. When not initialised, each image passes through
 * unchanged. In "OptoSplit" mode one frame becomes one output image per rectangle, each on its own
 * channel. In "MultiCam" mode each image is cropped by the rectangle chosen by its own channel
 * index. Any other mode string produces no output.
 */
package com.cyverix.multisplit_3;

import ij.process.ImageProcessor;

import java.awt.Rectangle;
import java.util.ArrayList;

import org.micromanager.Studio;
import org.micromanager.data.Coords;
import org.micromanager.data.Image;
import org.micromanager.data.Processor;
import org.micromanager.data.ProcessorContext;

public class MultiSplitProcessor extends Processor{
    private Studio mm;
    private boolean initialised_;
    private ArrayList<Rectangle> channelData;
    private String mode_;

    MultiSplitProcessor(Studio MMStudio,boolean initialised,ArrayList<Rectangle> cData,String mode){
        mm=MMStudio;
        initialised_=initialised;
        channelData=cData;
        mode_=mode;
    }

    public void processImage(Image image, ProcessorContext processorContext) {
        if (!initialised_ ){
            processorContext.outputImage(image);
        }
        else if(mode_.equals("OptoSplit")) {
            ImageProcessor ip = mm.data().ij().createProcessor(image);
            Coords.CoordsBuilder cb = image.getCoords().copy();
            int chIdx = image.getCoords().getChannel();
            for (int channel = 0; channel < channelData.size(); channel++) {
                // Output channels are numbered in blocks of the rectangle count: with three
                // rectangles, input channel 1 becomes channels 3, 4 and 5.
                cb.channel(chIdx*channelData.size() + channel);
                ip.setRoi(channelData.get(channel));
                // The width and height come from the rectangle, so it must lie fully inside the
                // frame for them to match the cropped pixels.
                Image out = mm.data().createImage(ip.crop().getPixels(), channelData.get(channel).width, channelData.get(channel).height, image.getBytesPerPixel(), image.getNumComponents(), cb.build(), image.getMetadata());
                processorContext.outputImage(out);
            }
        }
        else if(mode_.equals("MultiCam")){
            ImageProcessor ip = mm.data().ij().createProcessor(image);
            Coords coords = image.getCoords();
            // The input channel index must be below the rectangle count, or get throws
            // IndexOutOfBoundsException.
            ip.setRoi(channelData.get(coords.getChannel()));
            Image out = mm.data().ij().createImage(ip.crop(),coords,image.getMetadata());
            processorContext.outputImage(out);
        }

    }
}
