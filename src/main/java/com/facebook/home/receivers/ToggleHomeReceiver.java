/*
 * Broadcast counterpart of the toggle activity. On the toggle-home action, it enables or disables
 * the subclass-chosen home component from the "enable_home" extra, which defaults to true.
 */
package com.facebook.home.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.facebook.home.launcher.ComponentToggler;

public abstract class ToggleHomeReceiver extends BroadcastReceiver {
  protected abstract ComponentName getHomeComponent(Context context);

  public void onReceive(Context ctx, Intent intent) {
    if ("com.facebook.intent.action.ACTION_TOGGLE_HOME_INTENT".equals(intent.getAction())) {
      new ComponentToggler(ctx.getPackageManager(),
          getHomeComponent(ctx)).setEnabled(intent.getBooleanExtra("enable_home", true));
    }
  }
}
