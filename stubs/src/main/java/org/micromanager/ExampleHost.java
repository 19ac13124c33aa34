// Example host: does Micro-Manager's part. Slice k of the image file is camera channel k.
package org.micromanager;

import ij.IJ;
import ij.ImageStack;

import org.micromanager.data.*;
import org.scijava.plugin.PluginIndex;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        start(new Studio(), IJ.openImage(args[0]).getStack()).showGUI();
    }

    public static ProcessorConfigurator start(Studio mm, ImageStack frames) throws Exception {
        PluginIndex index = new PluginIndex();
        index.discover();
        ProcessorPlugin plugin = index.getPlugins(ProcessorPlugin.class).get(0).createInstance();
        System.out.println(plugin.getName() + " " + plugin.getVersion() + ", " + plugin.getCopyright()
                + ": " + plugin.getHelpText());
        plugin.setContext(mm);
        ProcessorConfigurator configurator = plugin.createConfigurator(mm.data().getPropertyMapBuilder().build());
        mm.data().setPipelineListener(() -> {
            Processor processor = plugin.createFactory(configurator.getSettings()).createProcessor();
            Datastore output = mm.data().createRewritableRAMDatastore();
            ProcessorContext context = new ProcessorContext(image -> {
                System.out.println("channel " + image.getCoords().getChannel() + ": "
                        + image.getWidth() + " x " + image.getHeight());
                output.putImage(image);
            });
            for (int k = 0; k < frames.getSize(); k++) {
                processor.processImage(mm.data().ij().createImage(frames.getProcessor(k + 1),
                        mm.data().getCoordsBuilder().channel(k).build(), mm.data().getMetadataBuilder().build()), context);
            }
            if (mm.live().getDisplay() != null) {
                mm.live().getDisplay().forceClosed();
            }
            mm.live().setDisplay(mm.displays().createDisplay(output));
        });
        mm.data().notifyPipelineChanged();
        return configurator;
    }
}
