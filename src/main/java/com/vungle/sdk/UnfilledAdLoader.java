/*
 * Reports an unfilled ad request in the background: the task adds the isoCode value as isu, the
 * current Unix time in seconds and the app id to the configured URL, logs it and loads it.
 */
package com.vungle.sdk;

import android.net.Uri;

class UnfilledAdLoader {

    public static void requestUnfilledAd(String appId, String isoCode) {
        UnfilledAdRequestTask task = new UnfilledAdRequestTask(AdConfig.getUnfilledAdUrl(), appId, isoCode);
        // A new named thread is started on each call, so the caller returns at once and repeated
        // calls run concurrently.
        Thread unfilledAdThread = new Thread(task, "UnfilledAdRequestThread");
        unfilledAdThread.start();
    }

    private static class UnfilledAdRequestTask implements Runnable {
        private String url;
        private String appId;
        private String isuId;

        public UnfilledAdRequestTask(String url, String appId, String isuId) {
            this.url = url;
            this.appId = appId;
            this.isuId = isuId;
        }

        @Override
        public void run() {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("isu", isuId);
            // Integer division drops the milliseconds, e.g. 5123 ms gives "5".
            builder.appendQueryParameter("ut", String.valueOf(System.currentTimeMillis() / 1000L));
            builder.appendQueryParameter("app_id", appId);
            Uri uri = builder.build();
            Logger.logWarning("UnfilledAdRequest", "Sending to: " + uri);
            UrlLoader.load(uri.toString(), "");
        }
    }
}
