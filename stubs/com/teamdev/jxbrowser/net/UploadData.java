// Stand-in for JxBrowser's UploadData: the body a request sends.
package com.teamdev.jxbrowser.net;

public interface UploadData {

    byte[] bytes();
}
