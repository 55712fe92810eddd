// Stand-in for JxBrowser's StartDownloadCallback.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.download.Download;

import java.nio.file.Path;
import java.util.function.Consumer;

public interface StartDownloadCallback extends BrowserAsyncCallback {

    void on(Params params, Action action);

    final class Params {

        private final Download download;

        public Params(Download download) {
            this.download = download;
        }

        public Download download() {
            return download;
        }
    }

    final class Action {

        private final Consumer<Path> save;

        public Action(Consumer<Path> save) {
            this.save = save;
        }

        public void download(Path target) {
            save.accept(target);
        }
    }
}
