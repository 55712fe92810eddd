// Stand-in for JxBrowser's EngineCrashed.
package com.teamdev.jxbrowser.engine.event;

public final class EngineCrashed {

    private final int exitCode;

    public EngineCrashed(int exitCode) {
        this.exitCode = exitCode;
    }

    public int exitCode() {
        return exitCode;
    }
}
