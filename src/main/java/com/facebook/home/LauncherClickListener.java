package com.facebook.home;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards clicks on the action button to the LauncherActivity.
 */
class LauncherClickListener implements OnClickListener {
  final LauncherActivity activity;

  LauncherClickListener(LauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Every action-button click lands here; settings versus Play Store is decided in
    // onActionClicked.
    activity.onActionClicked();
  }
}
