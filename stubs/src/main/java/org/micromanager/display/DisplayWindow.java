// Stand-in for Micro-Manager's DisplayWindow: with a screen, the datastore's images are shown as
// one ImageJ stack, its slices as channels in COMPOSITE mode.
package org.micromanager.display;

import ij.CompositeImage;
import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;

import java.awt.GraphicsEnvironment;

import org.micromanager.data.*;

public class DisplayWindow {
    private final Datastore datastore_;
    private DisplaySettings settings_ = new DisplaySettings();
    private ImagePlus shown_;

    DisplayWindow(Datastore datastore) {
        datastore_ = datastore;
        // Built once, so later images never show; Micro-Manager's display follows its datastore.
        ImageStack stack = new ImageStack();
        for (Image image : datastore.getImagesMatching(new Coords.CoordsBuilder().build())) {
            stack.addSlice(new ImageJConverter().createProcessor(image));
        }
        if (stack.size() > 0 && !GraphicsEnvironment.isHeadless()) {
            shown_ = new ImagePlus("Display", stack);
            shown_.show();
        }
    }

    public Datastore getDatastore() {
        return datastore_;
    }

    public DisplaySettings getDisplaySettings() {
        return settings_;
    }

    public void setDisplaySettings(DisplaySettings settings) {
        settings_ = settings;
        if (shown_ != null && settings.colorMode_ == DisplaySettings.ColorMode.COMPOSITE) {
            shown_.hide();
            shown_.setDimensions(shown_.getStackSize(), 1, 1);
            shown_ = new CompositeImage(shown_, IJ.COMPOSITE);
            shown_.show();
        }
    }

    public void forceClosed() {
        if (shown_ != null) {
            shown_.close();
        }
    }
}
