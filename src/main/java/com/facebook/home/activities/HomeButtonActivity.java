/*
 * Turns a home-button press into a launch attempt. Creation and each new intent rebuild the
 * checker, launch home with the home-button source, pass the result to the subclass hook, and
 * finish.
 */
package com.facebook.home.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.home.HomeAppChecker;
import com.facebook.home.LaunchResult;
import com.facebook.home.LaunchSource;

public abstract class HomeButtonActivity extends Activity {
  protected HomeAppChecker homeAppChecker;

  private void launchHomeButton() {
    homeAppChecker = new HomeAppChecker(this);
    onHomeAction(homeAppChecker.launchHome(LaunchSource.HOME_BUTTON));
    finish();
  }

  protected abstract void onHomeAction(LaunchResult launchResult);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    launchHomeButton();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    launchHomeButton();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Finishing here as well means the activity never stays visible, even when it resumes without
    // a new intent.
    finish();
  }
}
