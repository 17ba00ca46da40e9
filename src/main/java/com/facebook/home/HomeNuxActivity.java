package com.facebook.home;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.home.launcher.HomeLauncherSwitcher;

/**
 * Activates home, reports success and closes right away.
 */
public class HomeNuxActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Activation runs before RESULT_OK is set, so the caller hears back only after it returns.
    new HomeLauncherSwitcher(this).activateHome();

    // report success to caller
    setResult(RESULT_OK);

    // close self
    finish();
  }
}
