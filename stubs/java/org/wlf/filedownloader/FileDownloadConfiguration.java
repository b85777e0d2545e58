// Stand-in for the file-downloader library's configuration, built with its Builder. It keeps the
// values it is given; nothing downloads in this stand-in, so none of them is read back.
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {

    final Context context;
    final String fileDownloadDir;
    final int downloadTaskSize;
    final int retryDownloadTimes;
    final boolean debugMode;
    final int connectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        this.context = builder.context;
        this.fileDownloadDir = builder.fileDownloadDir;
        this.downloadTaskSize = builder.downloadTaskSize;
        this.retryDownloadTimes = builder.retryDownloadTimes;
        this.debugMode = builder.debugMode;
        this.connectTimeout = builder.connectTimeout;
    }

    public static class Builder {

        private final Context context;
        private String fileDownloadDir;
        private int downloadTaskSize;
        private int retryDownloadTimes;
        private boolean debugMode;
        private int connectTimeout;

        /**
         * The stub's Builder fills in no defaults, unlike the library's Builder, which starts from
         * defaults, so an unset directory stays null and an unset task size, retry count or
         * timeout stays 0.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder configFileDownloadDir(String fileDownloadDir) {
            this.fileDownloadDir = fileDownloadDir;
            return this;
        }

        public Builder configDownloadTaskSize(int downloadTaskSize) {
            this.downloadTaskSize = downloadTaskSize;
            return this;
        }

        public Builder configRetryDownloadTimes(int retryDownloadTimes) {
            this.retryDownloadTimes = retryDownloadTimes;
            return this;
        }

        public Builder configDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder configConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
