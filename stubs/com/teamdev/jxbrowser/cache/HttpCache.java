// Stand-in for JxBrowser's HttpCache: the stand-in caches nothing, so clearing completes at once.
package com.teamdev.jxbrowser.cache;

import java.util.concurrent.CompletableFuture;

public final class HttpCache {

    public CompletableFuture<Void> clear() {
        return CompletableFuture.completedFuture(null);
    }
}
