/*
 * Enables or disables the home component chosen by the subclass, using the intent's "enable_home"
 * flag, then reports success and closes without showing a screen.
 */
package com.facebook.home.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.facebook.home.launcher.ComponentToggler;

public abstract class ToggleHomeActivity extends Activity {
  private ComponentToggler mToggler;

  protected abstract ComponentName getHomeComponent(Context context);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mToggler = new ComponentToggler(getPackageManager(),
      getHomeComponent(this));
    // A missing extra counts as true, so starting this activity without the flag enables the
    // component.
    mToggler.setEnabled(getIntent().getBooleanExtra("enable_home", true));
    setResult(RESULT_OK);
    finish();
  }
}
