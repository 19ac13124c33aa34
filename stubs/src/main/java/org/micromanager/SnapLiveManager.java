// Stand-in for Micro-Manager's SnapLiveManager.
package org.micromanager;

import org.micromanager.display.DisplayWindow;

public class SnapLiveManager {
    private DisplayWindow display_;

    public DisplayWindow getDisplay() {
        return display_;
    }

    public void setDisplay(DisplayWindow display) {
        display_ = display;
    }
}
