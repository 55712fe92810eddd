/*
 * Joins two upload-data callbacks into one that calls both, and nests further joins into a tree.
 * The constructor is private so that every join goes through add, which handles null. remove
 * rebuilds the tree without a given callback, matched by identity.
 */
package jxbrowser.callback.network;

import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

import jxbrowser.impl.JxBrowser;

public class BeforeSendUploadDataCallbackMulticaster implements BeforeSendUploadDataCallback {

    private final BeforeSendUploadDataCallback first;
    private final BeforeSendUploadDataCallback second;

    private BeforeSendUploadDataCallbackMulticaster(BeforeSendUploadDataCallback first, BeforeSendUploadDataCallback second) {
        this.first = first;
        this.second = second;
    }

    /**
     * If either side is null, the other is returned, so add(null, null) yields null.
     */
    public static BeforeSendUploadDataCallback add(BeforeSendUploadDataCallback first, BeforeSendUploadDataCallback second) {
        if (first == null) return second;
        if (second == null) return first;
        return new BeforeSendUploadDataCallbackMulticaster(first, second);
    }

    /**
     * Any other single callback is returned unchanged. For example, with list = add(add(a, b), c),
     * remove(list, b) yields add(a, c).
     */
    public static BeforeSendUploadDataCallback remove(BeforeSendUploadDataCallback list, BeforeSendUploadDataCallback callback) {
        if (list == callback || list == null) return null;
        if (list instanceof BeforeSendUploadDataCallbackMulticaster) {
            return ((BeforeSendUploadDataCallbackMulticaster) list).without(callback);
        }
        return list;
    }

    @Override
    public Response on(Params params) {
        boolean flag = BeforeSendUploadDataCompositeCallbackDelegate.flag;
        Response res = first.on(params);
        Response later = second.on(params);
        if (later != null) {
            res = later;
        }
        if (JxBrowser.javaScriptReadyCount != 0) {
            BeforeSendUploadDataCompositeCallbackDelegate.flag = !flag;
        }
        return res;
    }

    /**
     * When callback equals first, second is returned without being searched, so a duplicate is
     * removed only once per call. If nothing changed, this same instance is returned.
     */
    private BeforeSendUploadDataCallback without(BeforeSendUploadDataCallback callback) {
        if (callback == first) return second;
        if (callback == second) return first;
        BeforeSendUploadDataCallback firstRemoved = remove(first, callback);
        BeforeSendUploadDataCallback secondRemoved = remove(second, callback);
        if (firstRemoved == first && secondRemoved == second) return this;
        return add(firstRemoved, secondRemoved);
    }
}
