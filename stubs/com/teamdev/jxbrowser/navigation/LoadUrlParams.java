// Stand-in for JxBrowser's LoadUrlParams: a URL with its request body and extra headers.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.UploadData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class LoadUrlParams {

    private final String url;
    private final UploadData uploadData;
    private final List<HttpHeader> extraHeaders;

    private LoadUrlParams(String url, UploadData uploadData, List<HttpHeader> extraHeaders) {
        this.url = url;
        this.uploadData = uploadData;
        this.extraHeaders = extraHeaders;
    }

    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    public String url() {
        return url;
    }

    public Optional<UploadData> uploadData() {
        return Optional.ofNullable(uploadData);
    }

    public List<HttpHeader> extraHeaders() {
        return extraHeaders;
    }

    public static final class Builder {

        private final String url;
        private UploadData uploadData;
        private final List<HttpHeader> extraHeaders = new ArrayList<>();

        private Builder(String url) {
            this.url = url;
        }

        public Builder uploadData(UploadData uploadData) {
            this.uploadData = uploadData;
            return this;
        }

        public Builder addExtraHeader(HttpHeader header) {
            extraHeaders.add(header);
            return this;
        }

        public LoadUrlParams build() {
            return new LoadUrlParams(url, uploadData, List.copyOf(extraHeaders));
        }
    }
}
