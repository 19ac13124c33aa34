// Stand-in for Micro-Manager's Studio.
package org.micromanager;

import org.micromanager.data.DataManager;
import org.micromanager.display.DisplayManager;

public class Studio {
    private final DataManager data_ = new DataManager();
    private final SnapLiveManager live_ = new SnapLiveManager();

    public DataManager data() {
        return data_;
    }

    /**
     * New manager per call; Micro-Manager's Studio returns one shared.
     */
    public DisplayManager displays() {
        return new DisplayManager();
    }

    public SnapLiveManager live() {
        return live_;
    }

    public LogManager getLogManager() {
        return new LogManager();
    }
}
