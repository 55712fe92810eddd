// Stand-in for JxBrowser's ZoomLevel.
package com.teamdev.jxbrowser.zoom;

public final class ZoomLevel {

    private final double value;

    private ZoomLevel(double value) {
        this.value = value;
    }

    public static ZoomLevel of(double value) {
        return new ZoomLevel(value);
    }

    public double value() {
        return value;
    }
}
