// Stand-in for JxBrowser's Zoom.
package com.teamdev.jxbrowser.zoom;

public final class Zoom {

    private final ZoomLevels defaults;
    private volatile ZoomLevel level;

    public Zoom(ZoomLevels defaults) {
        this.defaults = defaults;
    }

    public ZoomLevel level() {
        return level != null ? level : defaults.defaultLevel();
    }

    /**
     * Only stores the level, whereas JxBrowser also rezooms the page.
     */
    public void level(ZoomLevel level) {
        this.level = level;
    }

    public void in() {
        level(ZoomLevel.of(level().value() + 1));
    }

    public void out() {
        level(ZoomLevel.of(level().value() - 1));
    }
}
