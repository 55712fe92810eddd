// Stand-in for JxBrowser's BeforeSendUploadDataCallback.
package com.teamdev.jxbrowser.net.callback;

import com.teamdev.jxbrowser.net.UploadData;

public interface BeforeSendUploadDataCallback extends NetworkCallback {

    Response on(Params params);

    final class Params {

        private final UploadData uploadData;

        public Params(UploadData uploadData) {
            this.uploadData = uploadData;
        }

        public UploadData uploadData() {
            return uploadData;
        }
    }

    final class Response {

        private Response() {
        }

        /**
         * Only proceed exists here; JxBrowser's Response can also override the upload data.
         */
        public static Response proceed() {
            return new Response();
        }
    }
}
