// Stand-in for JxBrowser's PrintCompleted.
package com.teamdev.jxbrowser.print.event;

public final class PrintCompleted {

    private final boolean success;

    public PrintCompleted(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
