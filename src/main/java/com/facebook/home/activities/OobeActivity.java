package com.facebook.home.activities;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.home.HomeAppChecker;
import com.facebook.home.LaunchResult;
import com.facebook.home.LaunchSource;

public abstract class OobeActivity extends Activity {
  protected HomeAppChecker homeActionFactory;

  protected abstract void onOobeAction(LaunchResult launchResult);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    homeActionFactory = new HomeAppChecker(this);
    onOobeAction(homeActionFactory.launchHome(LaunchSource.OOBE));
  }
}
