// Stand-in for JxBrowser's ZoomLevel: a Chromium zoom level (0 is 100%, each step a factor of 1.2).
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
