// Stand-in for JxBrowser's PrintCallback.
package com.teamdev.jxbrowser.browser.callback;

public interface PrintCallback extends BrowserAsyncCallback {

    void on(Params params, Action action);

    final class Params {
    }

    final class Action {

        private final Runnable print;

        public Action(Runnable print) {
            this.print = print;
        }

        public void print() {
            print.run();
        }
    }
}
