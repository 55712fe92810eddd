// Stand-in for JxBrowser's ByteData.
package com.teamdev.jxbrowser.net;

public final class ByteData implements UploadData {

    private final byte[] data;

    private ByteData(byte[] data) {
        this.data = data.clone();
    }

    public static ByteData of(byte[] data) {
        return new ByteData(data);
    }

    @Override
    public byte[] bytes() {
        return data.clone();
    }
}
