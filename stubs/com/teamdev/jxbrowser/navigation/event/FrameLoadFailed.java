// Stand-in for JxBrowser's FrameLoadFailed.
package com.teamdev.jxbrowser.navigation.event;

import com.teamdev.jxbrowser.frame.Frame;

public final class FrameLoadFailed implements NavigationEvent {

    private final Frame frame;

    public FrameLoadFailed(Frame frame) {
        this.frame = frame;
    }

    public Frame frame() {
        return frame;
    }
}
