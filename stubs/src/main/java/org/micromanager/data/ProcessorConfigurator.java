// Stand-in for Micro-Manager's ProcessorConfigurator.
package org.micromanager.data;

import org.micromanager.PropertyMap;

public interface ProcessorConfigurator {
    void showGUI();

    void cleanup();

    PropertyMap getSettings();
}
