// Stand-in for JxBrowser's PrintCompleted: a print job ended.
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
