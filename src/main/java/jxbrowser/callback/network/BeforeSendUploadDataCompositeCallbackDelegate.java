/*
 * Gives the profile one stable upload-data callback that forwards each request to a chain of
 * callbacks which can change at any time. add and remove are synchronized so that concurrent
 * changes rebuild the chain one at a time. on() reads the volatile chain without a lock.
 */
package jxbrowser.callback.network;

import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

public class BeforeSendUploadDataCompositeCallbackDelegate implements BeforeSendUploadDataCallback {

    public static boolean flag;

    private volatile BeforeSendUploadDataCallback chain;

    public synchronized void add(BeforeSendUploadDataCallback callback) {
        chain = BeforeSendUploadDataCallbackMulticaster.add(chain, callback);
    }

    public synchronized void remove(BeforeSendUploadDataCallback callback) {
        chain = BeforeSendUploadDataCallbackMulticaster.remove(chain, callback);
    }

    @Override
    public Response on(Params params) {
        // Reads the field once, so a concurrent remove can't empty it between the null check and
        // the call.
        BeforeSendUploadDataCallback current = chain;
        if (current != null) {
            return current.on(params);
        }
        // With no callbacks registered, the upload proceeds unchanged.
        return Response.proceed();
    }
}
