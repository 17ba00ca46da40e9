package com.facebook.home;

/**
 * Out-of-box experience activity. Falls back to this app's own launch activity if the main app
 * could not be started.
 */
public class OobeActivity extends com.facebook.home.activities.OobeActivity {

  @Override
  protected void onOobeAction(LaunchResult result) {
    // Unlike HomeActivity, this activity finishes itself in every case, whether or not the launch
    // succeeded.
    if (result != LaunchResult.ACTIVITY_STARTED) {
      startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    // finish the current activity
    finish();
  }
}
