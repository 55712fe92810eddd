// Stand-in for JxBrowser's UrlRequestJob: the response that an InterceptUrlRequestCallback writes.
package com.teamdev.jxbrowser.net;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class UrlRequestJob {

    private final Options options;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private volatile boolean complete;

    public UrlRequestJob(Options options) {
        this.options = options;
    }

    public synchronized void write(byte[] bytes) {
        data.writeBytes(bytes);
    }

    public void complete() {
        complete = true;
    }

    /** The stand-in's reading of the job: the written bytes once it is complete. */
    public synchronized Optional<byte[]> response() {
        return complete ? Optional.of(data.toByteArray()) : Optional.empty();
    }

    public Options options() {
        return options;
    }

    public static final class Options {

        private final List<HttpHeader> httpHeaders;

        private Options(List<HttpHeader> httpHeaders) {
            this.httpHeaders = httpHeaders;
        }

        /**
         * The status argument is ignored in this stub, whereas JxBrowser sends it as the status of
         * the intercepted response.
         */
        public static Builder newBuilder(HttpStatus status) {
            return new Builder();
        }

        public List<HttpHeader> httpHeaders() {
            return httpHeaders;
        }

        public static final class Builder {

            private final List<HttpHeader> httpHeaders = new ArrayList<>();

            public Builder addHttpHeader(HttpHeader header) {
                httpHeaders.add(header);
                return this;
            }

            public Options build() {
                return new Options(List.copyOf(httpHeaders));
            }
        }
    }
}
