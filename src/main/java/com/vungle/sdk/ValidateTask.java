/*
 * Runnable that passes three strings, fixed at construction, to the SyncTask's validate. It then
 * hands the boolean result, boxed, to that same task's onResult.
 */
package com.vungle.sdk;

class ValidateTask implements Runnable {
    final AdRequestManager.SyncTask callback;
    final String value1;
    final String value2;
    final String value3;

    ValidateTask(AdRequestManager.SyncTask callback, String value1, String value2, String value3) {
        this.callback = callback;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;

    }

    @Override
    public void run() {
        boolean r = callback.validate(new String[]{value1, value2, value3});
        callback.onResult(Boolean.valueOf(r));
    }
}
