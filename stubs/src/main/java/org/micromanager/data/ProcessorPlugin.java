// Stand-in for Micro-Manager's ProcessorPlugin.
package org.micromanager.data;

import org.micromanager.PropertyMap;
import org.micromanager.Studio;
import org.scijava.plugin.SciJavaPlugin;

public interface ProcessorPlugin extends SciJavaPlugin {
    ProcessorConfigurator createConfigurator(PropertyMap settings);

    ProcessorFactory createFactory(PropertyMap settings);

    void setContext(Studio studio);

    String getName();

    String getHelpText();

    String getVersion();

    String getCopyright();
}
