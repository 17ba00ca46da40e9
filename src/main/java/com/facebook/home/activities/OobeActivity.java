/*
 * On creation, launches home with the OOBE launch source and hands the result to the subclass
 * hook. Unlike the home-button activity, it does not finish itself.
 */
package com.facebook.home.activities;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.home.HomeAppChecker;
import com.facebook.home.LaunchResult;
import com.facebook.home.LaunchSource;

public abstract class OobeActivity extends Activity {
  protected HomeAppChecker homeAppChecker;

  protected abstract void onOobeAction(LaunchResult launchResult);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    homeAppChecker = new HomeAppChecker(this);
    onOobeAction(homeAppChecker.launchHome(LaunchSource.OOBE));
  }
}
