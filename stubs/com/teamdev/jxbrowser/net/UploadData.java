// Stand-in for JxBrowser's UploadData.
package com.teamdev.jxbrowser.net;

public interface UploadData {

    byte[] bytes();
}
