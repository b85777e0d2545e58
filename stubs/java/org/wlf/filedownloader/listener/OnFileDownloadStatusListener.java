// Stand-in for the file-downloader library's download status listener, registered with
// FileDownloader. No download ever happens, so it has no callbacks to receive.
package org.wlf.filedownloader.listener;

public interface OnFileDownloadStatusListener {
}
