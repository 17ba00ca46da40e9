/*
 * Finishes immediately on creation, so this activity never shows a screen.
 */
package com.facebook.home.activities;

import android.app.Activity;
import android.os.Bundle;

public class HomeNuxHelperActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
