/*
 * Receives progress and completion for a download and names the file it is written to.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.download.event.DownloadUpdated;

import java.io.File;

public interface DownloadHandler {

    void downloadUpdate(DownloadUpdated event);

    void downloadComplete();

    File getDestinationFile();
}
