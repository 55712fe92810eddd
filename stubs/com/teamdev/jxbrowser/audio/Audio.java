// Stand-in for JxBrowser's Audio: whether a browser is muted; the stand-in plays no sound.
package com.teamdev.jxbrowser.audio;

public final class Audio {

    private volatile boolean muted;

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    public boolean isMuted() {
        return muted;
    }
}
