package com.facebook.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while LauncherActivity waits for an install; ends the wait when the added or replaced
 * package is the main app.
 */
class PackageReceiver extends BroadcastReceiver {
  final LauncherActivity activity;
  final String homePackage;

  PackageReceiver(LauncherActivity activity, String homePackage) {
    this.activity = activity;
    this.homePackage = homePackage;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The data is package:<name>; a broadcast for any other package leaves the wait alone.
    if (homePackage.equals(intent.getData().getSchemeSpecificPart())) {
      activity.stopWaitingForInstall();
    }
  }
}
