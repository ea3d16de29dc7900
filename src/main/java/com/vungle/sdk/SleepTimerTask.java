/*
 * Timer task that acts on the owning SleepTimer's state. State 4 clears running and calls finish,
 * 5 calls onTimeout, 6 only logs, and any other value resets the state to -1.
 */
package com.vungle.sdk;

import java.util.TimerTask;

class SleepTimerTask extends TimerTask {

    final SleepTimer owner;

    SleepTimerTask(SleepTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Throwables are passed to SdkRegistry.logException because an exception that escapes a
        // TimerTask ends the Timer's thread and with it any later tasks.
        try {
            switch (owner.state) {
                case 4:
                    owner.running = false;
                    owner.finish();
                    break;
                case 5:
                    owner.onTimeout();
                    break;
                case 6:
                    Logger.logInfo("SleepTimer", "Received TIMER_DOWNLOAD");
                    break;
                default:
                    owner.state = -1;
                    break;
            }

        } catch (Throwable t) {
            SdkRegistry.logException(t);
        }
    }
}
