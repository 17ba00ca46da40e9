package com.facebook.home;

import android.content.ComponentName;
import android.content.Context;

import com.facebook.home.receivers.ToggleHomeReceiver;

/**
 * Receiver that toggles the home component, which is {@link HomeActivity}.
 */
public class HomeIntentToggleBroadcastReceiver extends ToggleHomeReceiver {

  @Override
  protected ComponentName getHomeComponent(Context context) {
    // Kept identical to HomeEnablerActivity so both toggle the same HomeActivity component.
    return new ComponentName(context, HomeActivity.class);
  }

}
