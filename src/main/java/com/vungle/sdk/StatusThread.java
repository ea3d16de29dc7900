/*
 * Runs one low-priority daemon thread that calls SleepTimer.update about every 10 seconds, but
 * only while no ad plays and the SDK is neither paused nor stopped. start and stop are
 * synchronized on the class, and start does nothing while a thread is held. stop only clears the
 * loop's running flag, so the thread ends once its current sleep finishes.
 */
package com.vungle.sdk;

class StatusThread {
    private static StatusLoop statusLoop = null;
    /**
     * The loop wakes about every 10 seconds.
     */
    private static int intervalMs = 10000;
    private static Thread thread = null;

    public static synchronized void start() {
        if(StatusThread.thread == null) {
            StatusThread.statusLoop = new StatusLoop();
            StatusThread.thread = new Thread(StatusThread.statusLoop, "VungleSDKStatusThread");
            StatusThread.thread.setPriority(Thread.MIN_PRIORITY);
            StatusThread.thread.setDaemon(true);
            StatusThread.thread.start();
        }
    }

    public static synchronized void stop() {
        if(StatusThread.thread != null) {
            StatusThread.statusLoop.cancel();
            StatusThread.statusLoop = null;
            StatusThread.thread = null;
        }
    }

    private static class StatusLoop implements Runnable {
        /**
         * volatile so the loop thread sees a cancel made from another thread.
         */
        private volatile boolean running;

        public StatusLoop() {
            this.running = true;
        }

        public void cancel() {
            this.running = false;
        }

        public void run() {
            while(this.running) {
                // Runs the status update once per interval unless one of the flags is set
                if(!Config.isAdPlaying() && !Config.isPaused && !Config.isStopped) {
                    SleepTimer.update();
                }

                try {
                    // Sleeps whether or not the update ran, and an interrupt only ends the sleep
                    // early.
                    Thread.sleep(StatusThread.intervalMs);
                }
                catch(InterruptedException e) {
                }
            }
        }
    }

}
