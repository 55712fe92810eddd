// Stand-in for JxBrowser's AlertCallback.
package com.teamdev.jxbrowser.browser.callback;

public interface AlertCallback extends BrowserAsyncCallback {

    void on(Params params, Action action);

    final class Params {

        private final String message;

        public Params(String message) {
            this.message = message;
        }

        public String message() {
            return message;
        }
    }

    /** The stand-in's alert does not wait for the answer. */
    final class Action {

        public void ok() {
        }
    }
}
