// Stand-in for JxBrowser's PressKeyCallback: a key press; the stand-in has no keyboard, so it is only kept.
package com.teamdev.jxbrowser.browser.callback.input;

import com.teamdev.jxbrowser.browser.callback.BrowserSyncCallback;

public interface PressKeyCallback extends BrowserSyncCallback {

    Response on(Params params);

    final class Params {
    }

    final class Response {
    }
}
