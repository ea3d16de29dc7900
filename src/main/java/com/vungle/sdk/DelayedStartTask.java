/*
 * Timer task that starts a new SyncTask on the owning manager and runs it with the manager's three
 * stored values.
 */
package com.vungle.sdk;

import java.util.TimerTask;

class DelayedStartTask extends TimerTask {
    final AdRequestManager.SyncTask owner;

    DelayedStartTask(AdRequestManager.SyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The new task replaces manager.syncTask instead of reusing the owner.
        owner.manager.syncTask = owner.manager.new SyncTask();
        owner.manager.syncTask.execute(owner.manager.value1, owner.manager.value2, owner.manager.value3);
    }
}
