/*
 * Registers the split processor with Micro-Manager through the SciJava Plugin annotation and
 * supplies its configurator panel, its factory and its fixed descriptive strings. setContext
 * stores the Studio that the configurator and factory later receive. createFactory rebuilds the
 * crop rectangles and the mode from the saved property map.
 */
package com.cyverix.multisplit_3;

import java.awt.Rectangle;
import java.util.ArrayList;

import org.micromanager.PropertyMap;
import org.micromanager.Studio;
import org.micromanager.data.ProcessorConfigurator;
import org.micromanager.data.ProcessorFactory;
import org.micromanager.data.ProcessorPlugin;
import org.scijava.plugin.Plugin;
import org.scijava.plugin.SciJavaPlugin;

@Plugin(type = ProcessorPlugin.class)
public class RootMultiSplit implements ProcessorPlugin, SciJavaPlugin {

    /**
     * Set only by setContext; it stays null until that call.
     */
    Studio mm;

    public ProcessorConfigurator createConfigurator(PropertyMap propertyMap) {
        return new MultiSplitPanel(mm);
    }

    public ProcessorFactory createFactory(PropertyMap propertyMap) {
        boolean init;
        init = propertyMap.getBoolean("initialised");
        ArrayList<Rectangle> channels = new ArrayList<>();
        // The mode is read even when not initialised, although the processor ignores it in that
        // case.
        String mode=propertyMap.getString("Mode");
        // Without initialisation the list stays empty, and the processor passes images through
        // unchanged.
        if(init) {
            int numChannels = propertyMap.getInt("numChannels");
            for (int i = 0; i < numChannels; i++) {
                // Each rectangle uses four numbered keys: with numChannels 2 the keys read are "x
                // 0" to "height 0", then "x 1" to "height 1".
                int x = propertyMap.getInt("x " + i);
                int y = propertyMap.getInt("y " + i);
                int width = propertyMap.getInt("width " + i);
                int height = propertyMap.getInt("height " + i);
                channels.add(new Rectangle(x, y, width, height));
            }
        }

        return new MultiSplitFactory(mm, init, channels,mode);
    }

    public void setContext(Studio studio) {
        mm = studio;
    }

    public String getName() {
        return "Brindle Multi Split V3";
    }

    public String getHelpText() {
        return "Help Text";
    }

    public String getVersion() {
        return "V3.0";
    }

    public String getCopyright() {
        return "Brindle Optics 2017";
    }


}
