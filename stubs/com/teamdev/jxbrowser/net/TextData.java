// Stand-in for JxBrowser's TextData.
package com.teamdev.jxbrowser.net;

import java.nio.charset.StandardCharsets;

public final class TextData implements UploadData {

    private final String data;

    private TextData(String data) {
        this.data = data;
    }

    public static TextData of(String data) {
        return new TextData(data);
    }

    public String data() {
        return data;
    }

    @Override
    public byte[] bytes() {
        return data.getBytes(StandardCharsets.UTF_8);
    }
}
