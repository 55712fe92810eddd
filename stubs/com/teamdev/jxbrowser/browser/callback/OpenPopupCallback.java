// Stand-in for JxBrowser's OpenPopupCallback.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.browser.Browser;

public interface OpenPopupCallback extends BrowserSyncCallback {

    Response on(Params params);

    final class Params {

        private final Browser popupBrowser;

        public Params(Browser popupBrowser) {
            this.popupBrowser = popupBrowser;
        }

        public Browser popupBrowser() {
            return popupBrowser;
        }
    }

    final class Response {

        public static Response proceed() {
            return new Response();
        }
    }
}
