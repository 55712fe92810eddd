// Stand-in for JxBrowser's InterceptUrlRequestCallback.
package com.teamdev.jxbrowser.net.callback;

import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.UrlRequestJob;

import java.util.Optional;

public interface InterceptUrlRequestCallback {

    Response on(Params params);

    final class Params {

        private final Optional<UploadData> uploadData;

        public Params(Optional<UploadData> uploadData) {
            this.uploadData = uploadData;
        }

        public Optional<UploadData> uploadData() {
            return uploadData;
        }

        public UrlRequestJob newUrlRequestJob(UrlRequestJob.Options options) {
            return new UrlRequestJob(options);
        }
    }

    final class Response {

        private final UrlRequestJob job;

        private Response(UrlRequestJob job) {
            this.job = job;
        }

        public static Response proceed() {
            return new Response(null);
        }

        public static Response intercept(UrlRequestJob job) {
            return new Response(job);
        }

        public Optional<UrlRequestJob> job() {
            return Optional.ofNullable(job);
        }
    }
}
