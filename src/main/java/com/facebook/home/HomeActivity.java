package com.facebook.home;

import com.facebook.home.activities.HomeButtonActivity;

/**
 * Home activity of this launcher. If the main app could not be started, this app's own launch
 * activity is opened instead.
 */
public class HomeActivity extends HomeButtonActivity {

  @Override
  protected void onHomeAction(LaunchResult result) {
    // Any result other than a started activity, including a disabled or missing app, opens this
    // app's own launch screen.
    if (result != LaunchResult.ACTIVITY_STARTED) {
      // Fall back to this app's own launch activity.
      startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }
  }
}
