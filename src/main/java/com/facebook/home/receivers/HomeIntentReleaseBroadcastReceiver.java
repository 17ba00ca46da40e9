/*
 * On the release-home broadcast, clears every preferred-activity default held by this app's
 * package, so any home default it set is dropped. Other actions are ignored.
 */
package com.facebook.home.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeIntentReleaseBroadcastReceiver extends BroadcastReceiver {
  public void onReceive(Context ctx, Intent intent) {
    if ("com.facebook.intent.action.ACTION_RELEASE_HOME_INTENT".equals(intent.getAction())) {
      ctx.getPackageManager().clearPackagePreferredActivities(ctx.getPackageName());
    }
  }
}
