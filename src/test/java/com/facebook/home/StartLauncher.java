package com.facebook.home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher icon does, with Robolectric as the Android host, and prints what
 * the screen then shows. Run it with mvn -q test -Dtest=StartLauncher; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
  @Test
  public void start() {
    LauncherActivity activity = LauncherActivityTest.launch();
    if (activity.isFinishing()) {
      System.out.println("The main app was started.");
      return;
    }
    System.out.println("Message: " + LauncherActivityTest.message(activity));
    System.out.println("Button:  " + LauncherActivityTest.button(activity).getText());
  }
}
