/*
 * Tick listener for a SleepTimer. When a tick reports RESULT_FAILED, it sets the owner's state to
 * 4, marks it running and starts it again.
 */
package com.vungle.sdk;

class SleepTimerCallback implements SleepTimer.SleepTimerListener {
  
  final SleepTimer.SleepTimerState.SleepTimerStateListener listener;
  final SleepTimer owner;
  
  SleepTimerCallback(SleepTimer.SleepTimerState.SleepTimerStateListener 
      stateListener, SleepTimer owner) {
    this.listener = stateListener;
    this.owner = owner;

  }

  @Override
  public void onTick(int secondsLeft) {
    if(secondsLeft == AdConfig.RESULT_FAILED) {
      owner.state = 4;
      owner.running = true;
      owner.start();
    }
  }
}
