// Stand-in for the file-downloader library's entry point: keeps the configuration it is
// initialized with and the registered status listeners. Nothing is ever downloaded, so no listener
// is ever called.
package org.wlf.filedownloader;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.util.ArrayList;
import java.util.List;

public class FileDownloader {

    private static FileDownloadConfiguration config;
    private static final List<OnFileDownloadStatusListener> listeners = new ArrayList<>();

    public static synchronized void init(FileDownloadConfiguration configuration) {
        config = configuration;
    }

    public static synchronized void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }
}
