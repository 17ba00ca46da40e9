package com.facebook.home;

import android.content.ComponentName;
import android.content.Context;

import com.facebook.home.activities.ToggleHomeActivity;

/**
 * Toggles the home component, which is {@link HomeActivity}.
 */
public class HomeEnablerActivity extends ToggleHomeActivity {

  /**
   * Must name the same HomeActivity component that the toggle receiver and LauncherActivity use.
   */
  @Override
  protected ComponentName getHomeComponent(Context context) {
    return new ComponentName(context, HomeActivity.class);
  }
}
