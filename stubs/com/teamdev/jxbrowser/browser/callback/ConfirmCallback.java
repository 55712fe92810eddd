// Stand-in for JxBrowser's ConfirmCallback.
package com.teamdev.jxbrowser.browser.callback;

import java.util.function.Consumer;

public interface ConfirmCallback extends BrowserAsyncCallback {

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

    final class Action {

        private final Consumer<Boolean> answer;

        public Action(Consumer<Boolean> answer) {
            this.answer = answer;
        }

        public void ok() {
            answer.accept(true);
        }

        public void cancel() {
            answer.accept(false);
        }
    }
}
