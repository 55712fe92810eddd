// Stand-in for JxBrowser's StartNavigationCallback.
package com.teamdev.jxbrowser.navigation.callback;

public interface StartNavigationCallback extends NavigationCallback {

    Response on(Params params);

    final class Params {

        private final String url;

        public Params(String url) {
            this.url = url;
        }

        public String url() {
            return url;
        }
    }

    final class Response {

        private final boolean start;

        private Response(boolean start) {
            this.start = start;
        }

        public static Response start() {
            return new Response(true);
        }

        public static Response ignore() {
            return new Response(false);
        }

        public boolean isStart() {
            return start;
        }
    }
}
