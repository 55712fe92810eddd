// Stand-in for JxBrowser's ZoomLevels.
package com.teamdev.jxbrowser.zoom;

public final class ZoomLevels {

    private volatile ZoomLevel defaultLevel = ZoomLevel.of(0);

    public void defaultLevel(ZoomLevel level) {
        defaultLevel = level;
    }

    public ZoomLevel defaultLevel() {
        return defaultLevel;
    }
}
