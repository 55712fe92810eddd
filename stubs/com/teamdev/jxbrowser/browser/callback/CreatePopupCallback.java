// Stand-in for JxBrowser's CreatePopupCallback.
package com.teamdev.jxbrowser.browser.callback;

public interface CreatePopupCallback extends BrowserSyncCallback {

    Response on(Params params);

    final class Params {

        private final String targetUrl;

        public Params(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String targetUrl() {
            return targetUrl;
        }
    }

    /**
     * JxBrowser's Response can also suppress the popup.
     */
    final class Response {

        private Response() {
        }

        public static Response create() {
            return new Response();
        }
    }
}
