// Stand-in for JxBrowser's ShowContextMenuCallback: the stand-in has no mouse, so it is only kept.
package com.teamdev.jxbrowser.browser.callback;

public interface ShowContextMenuCallback extends BrowserAsyncCallback {

    void on(Params params, Action action);

    final class Params {
    }

    final class Action {
    }
}
