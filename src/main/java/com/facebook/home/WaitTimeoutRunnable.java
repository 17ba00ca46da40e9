/*
 * Ends the LauncherActivity's install wait once its posted five-second timeout fires.
 */
package com.facebook.home;

class WaitTimeoutRunnable implements Runnable {
  final LauncherActivity activity;

  WaitTimeoutRunnable(LauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Has no effect if the wait already ended.
    activity.stopWaitingForInstall();
  }
}
