/*
 * Activates home when the home-intent broadcast arrives, building a new launcher switcher from the
 * receiving context each time. Broadcasts with any other action are ignored.
 */
package com.facebook.home.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.home.launcher.HomeLauncherSwitcher;

public class HomeIntentBroadcastReceiver extends BroadcastReceiver {
  private HomeLauncherSwitcher mLauncherSwitcher;

  public void onReceive(Context ctx, Intent intent) {
    if ("com.facebook.intent.action.ACTION_HOME_INTENT".equals(intent.getAction())) {
      mLauncherSwitcher = new HomeLauncherSwitcher(ctx);
      mLauncherSwitcher.activateHome();
    }
  }
}
