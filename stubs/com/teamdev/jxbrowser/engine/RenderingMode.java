// Stand-in for JxBrowser's RenderingMode.
package com.teamdev.jxbrowser.engine;

public enum RenderingMode {
    OFF_SCREEN
}
