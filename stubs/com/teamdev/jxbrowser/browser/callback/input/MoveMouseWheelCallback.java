// Stand-in for JxBrowser's MoveMouseWheelCallback: a wheel move; the stand-in has no mouse, so it is only kept.
package com.teamdev.jxbrowser.browser.callback.input;

import com.teamdev.jxbrowser.browser.callback.BrowserSyncCallback;

public interface MoveMouseWheelCallback extends BrowserSyncCallback {

    Response on(Params params);

    final class Params {
    }

    final class Response {
    }
}
