// Stand-in for Micro-Manager's DisplaySettings: a copy is its own builder.
package org.micromanager.display;

public class DisplaySettings {
    public enum ColorMode { COMPOSITE }

    ColorMode colorMode_;

    public DisplaySettings copy() {
        return new DisplaySettings().channelColorMode(colorMode_);
    }

    public DisplaySettings channelColorMode(ColorMode colorMode) {
        colorMode_ = colorMode;
        return this;
    }

    public DisplaySettings build() {
        return this;
    }
}
