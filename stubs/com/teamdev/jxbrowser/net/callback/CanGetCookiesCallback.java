// Stand-in for JxBrowser's CanGetCookiesCallback.
package com.teamdev.jxbrowser.net.callback;

public interface CanGetCookiesCallback extends NetworkCallback {

    Response on(Params params);

    final class Params {
    }

    /**
     * This stub's Response carries no decision, whereas JxBrowser's is built with can or cannot to
     * allow or refuse cookie access.
     */
    final class Response {
    }
}
