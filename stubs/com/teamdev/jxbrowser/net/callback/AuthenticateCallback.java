// Stand-in for JxBrowser's AuthenticateCallback.
package com.teamdev.jxbrowser.net.callback;

import java.util.function.BiConsumer;

public interface AuthenticateCallback extends NetworkCallback {

    void on(Params params, Action action);

    final class Params {

        private final boolean proxy;

        public Params(boolean proxy) {
            this.proxy = proxy;
        }

        public boolean isProxy() {
            return proxy;
        }
    }

    /**
     * Only authenticate exists in this stub; JxBrowser's Action can also cancel the authentication
     * request.
     */
    final class Action {

        private final BiConsumer<String, String> login;

        public Action(BiConsumer<String, String> login) {
            this.login = login;
        }

        public void authenticate(String userName, String password) {
            login.accept(userName, password);
        }
    }
}
