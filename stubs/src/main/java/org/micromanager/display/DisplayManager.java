// Stand-in for Micro-Manager's DisplayManager.
package org.micromanager.display;

import org.micromanager.data.Datastore;

public class DisplayManager {
    public DisplayWindow createDisplay(Datastore datastore) {
        return new DisplayWindow(datastore);
    }
}
