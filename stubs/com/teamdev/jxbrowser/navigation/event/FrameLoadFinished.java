// Stand-in for JxBrowser's FrameLoadFinished.
package com.teamdev.jxbrowser.navigation.event;

import com.teamdev.jxbrowser.frame.Frame;

public final class FrameLoadFinished implements NavigationEvent {

    private final Frame frame;

    public FrameLoadFinished(Frame frame) {
        this.frame = frame;
    }

    public Frame frame() {
        return frame;
    }
}
