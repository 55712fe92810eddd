// Stand-in for JxBrowser's InjectJsCallback.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.frame.Frame;

public interface InjectJsCallback extends BrowserSyncCallback {

    Response on(Params params);

    final class Params {

        private final Frame frame;

        public Params(Frame frame) {
            this.frame = frame;
        }

        public Frame frame() {
            return frame;
        }
    }

    final class Response {

        private Response() {
        }

        public static Response proceed() {
            return new Response();
        }
    }
}
