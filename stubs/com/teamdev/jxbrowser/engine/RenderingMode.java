// Stand-in for JxBrowser's RenderingMode: how browsers are rendered.
package com.teamdev.jxbrowser.engine;

public enum RenderingMode {
    OFF_SCREEN
}
