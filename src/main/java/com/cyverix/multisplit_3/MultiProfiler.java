/*
 * Draws intensity profiles of a multi-channel datastore and shows them in a Micro-Manager window.
 * updatePlot takes one image per channel at time, z and stage position 0, samples the middle row
 * and the middle column, and overlays every channel in one horizontal and one vertical ImageJ
 * plot. The two rendered plots are stacked into one RGB picture and split into three single-byte
 * channel images. The first call creates the display, later calls overwrite its images, and
 * shutdown closes it so the next update starts a new one.
 */
package com.cyverix.multisplit_3;

import ij.ImagePlus;
import ij.gui.Line;
import ij.gui.Plot;
import ij.gui.ProfilePlot;
import ij.process.ColorProcessor;
import ij.process.ImageProcessor;

import java.awt.Color;

import org.micromanager.Studio;
import org.micromanager.data.Coords;
import org.micromanager.data.Datastore;
import org.micromanager.data.DatastoreFrozenException;
import org.micromanager.data.DatastoreRewriteException;
import org.micromanager.data.Image;
import org.micromanager.display.DisplaySettings;
import org.micromanager.display.DisplayWindow;

public class MultiProfiler {
    private DisplayWindow window = null;
    private Studio mm;
    /**
     * Holds four colours, indexed by channel number modulo four.
     */
    private static final Color[] colors = new Color[]{Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    MultiProfiler(Studio studio, Datastore compositeImage) {
        mm = studio;
        updatePlot(compositeImage);
    }

    void updatePlot(Datastore compImg) {
        if (compImg == null) {
            return;
        }
        Coords.CoordsBuilder cb = mm.data().getCoordsBuilder();
        cb.time(0).z(0).stagePosition(0);
        // The number of images at time 0, z 0 and stage position 0 serves as the channel count, so
        // channels are assumed to be numbered from 0 without gaps.
        int numChannels = compImg.getImagesMatching(cb.build()).size();
        Plot horzPlot = null;
        Plot vertPlot = null;
        double maxV = 0;
        double maxH = 0;
        // Colours repeat after the fourth channel.
        for (int c = 0; c < numChannels; c++) {
            cb.channel(c);
            ImageProcessor ip = mm.data().ij().createProcessor(compImg.getImage(cb.build()));
            ImagePlus imagePlus = new ImagePlus("" + c, ip);
            // A horizontal line across the full width at half height; for a 512 by 256 image this
            // runs from (0,128) to (512,128).
            imagePlus.setRoi(new Line(0, ip.getHeight() / 2, ip.getWidth(), ip.getHeight() / 2));
            ProfilePlot horzProf = new ProfilePlot(imagePlus);
            double[] y = horzProf.getProfile();
            double[] x = new double[ip.getWidth()];
            for (int i = 0; i < ip.getWidth(); i++) {
                x[i] = i;
                if (y[i] > maxH) {
                    maxH = y[i];
                }
            }
            // Only the first channel creates the plot; later channels are added to it as extra
            // point sets in their own colour.
            if (c == 0) {
                horzPlot = new Plot("Horizontal Profile", "Distance", "Value", x, y);
            }
            horzPlot.setColor(colors[c % colors.length]);
            horzPlot.addPoints(x, y, 2);
            // A vertical line down the middle column, covering the full image height.
            imagePlus.setRoi(new Line(ip.getWidth() / 2, 0, ip.getWidth() / 2, ip.getHeight()));
            ProfilePlot vertProf = new ProfilePlot(imagePlus, true);
            y = vertProf.getProfile();
            x = new double[ip.getHeight()];
            for (int i = 0; i < ip.getHeight(); i++) {
                x[i] = i;
                if (y[i] > maxV) {
                    maxV = y[i];
                }
            }
            if (c == 0) {
                vertPlot = new Plot("Horizontal Profile", "Distance", "Value", x, y);
                vertPlot.setColor(colors[c % colors.length]);
                vertPlot.addPoints(x, y, 2);
            }
            vertPlot.setColor(colors[c % colors.length]);
            vertPlot.addPoints(x, y, 2);
        }
        // Sets the drawing colour back to the first colour before the plots are rendered.
        vertPlot.setColor(colors[0]);
        horzPlot.setColor(colors[0]);
        // getProcessor renders each plot into an RGB image.
        ImageProcessor hIp = horzPlot.getProcessor();
        ImageProcessor vIp = vertPlot.getProcessor();
        // The horizontal plot goes on top and the vertical plot below, in a canvas as wide as the
        // horizontal plot and twice its height.
        ColorProcessor disp = new ColorProcessor(hIp.getWidth(), hIp.getHeight() * 2);
        disp.insert(hIp, 0, 0);
        disp.insert(vIp, 0, hIp.getHeight());
        // getChannel with 1, 2 and 3 returns the red, green and blue bytes, which become one-byte
        // images on channels 0, 1 and 2 with the builder's time, z and stage position of 0.
        Image outR = mm.data().createImage(disp.getChannel(1), hIp.getWidth(), hIp.getHeight() * 2, 1, 1, cb.channel(0).build(), mm.data().getMetadataBuilder().build());
        Image outG = mm.data().createImage(disp.getChannel(2), hIp.getWidth(), hIp.getHeight() * 2, 1, 1, cb.channel(1).build(), mm.data().getMetadataBuilder().build());
        Image outB = mm.data().createImage(disp.getChannel(3), hIp.getWidth(), hIp.getHeight() * 2, 1, 1, cb.channel(2).build(), mm.data().getMetadataBuilder().build());
        // A rewritable RAM datastore lets later calls replace images at the same coordinates, and
        // composite mode recombines the three channels into the coloured picture.
        if (window == null) {
            Datastore ds = mm.data().createRewritableRAMDatastore();
            try {
                ds.putImage(outR);
                ds.putImage(outG);
                ds.putImage(outB);
            } catch (DatastoreRewriteException e) {
                mm.getLogManager().logError("Could not write to profile datastore");
            } catch (DatastoreFrozenException e) {
                mm.getLogManager().logError("Could not write to profile datastore");
            }
            window = mm.displays().createDisplay(ds);
            window.setDisplaySettings(window.getDisplaySettings().copy().channelColorMode(DisplaySettings.ColorMode.COMPOSITE).build());
        } else {
            // Reuses the open window's datastore, so the displayed profiles are overwritten in
            // place.
            Datastore ds = window.getDatastore();
            try {
                ds.putImage(outR);
                ds.putImage(outG);
                ds.putImage(outB);
            } catch (DatastoreRewriteException e) {
                mm.getLogManager().logError("Could not write to profile datastore");
            } catch (DatastoreFrozenException e) {
                mm.getLogManager().logError("Could not write to profile datastore");
            }
        }
    }

    /**
     * Clearing the field makes the next updatePlot build a new datastore and window.
     */
    void shutdown() {
        if (window != null) {
            window.forceClosed();
            window = null;
        }
    }
}
