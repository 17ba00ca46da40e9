/*
 * Checks the entry points other than the launcher icon. HomeActivity and OobeActivity hand off to
 * the main app with a launch type, or fall back to LauncherActivity when it is missing. The
 * enabler, toggle, nux and home paths switch the HomeActivity component on or off, and the release
 * broadcast drops the preferred home.
 */
package com.facebook.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.facebook.home.activities.HomeNuxHelperActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeEntryPointsTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * An untouched component reports the default state, so reading ENABLED or DISABLED proves the
   * code under test set it.
   */
  private int enabledState(Class<?> activity) {
    return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, activity));
  }

  private void broadcast(Intent intent) {
    app.sendBroadcast(intent);
    // Receivers run on the main looper, so idling it delivers the broadcast before the test checks
    // its effects.
    ShadowLooper.idleMainLooper();
  }

  /**
   * The hand-off is an implicit HOME_ALTERNATIVE intent carrying the launch type, after which the
   * calling activity finishes.
   */
  private static void assertStartedMainApp(Activity activity, String launchType) {
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainApp.HOME_ALTERNATIVE, started.getAction());
    assertEquals(launchType, started.getStringExtra("homeapp_launch_type"));
    assertTrue(activity.isFinishing());
  }

  private static void assertStartedOwnLauncher(Activity activity) {
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void homeButtonStartsMainAppAgainOnNewIntent() {
    // A same-signed main app with a HOME_ALTERNATIVE activity makes the hand-off possible; tests
    // without this install see LauncherActivity instead.
    MainApp.installSigned(MainApp.HOME_ALTERNATIVE);
    Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    ActivityController<HomeActivity> controller =
        Robolectric.buildActivity(HomeActivity.class, home).setup();
    assertStartedMainApp(controller.get(), "HOME_BUTTON");

    // A home press while HomeActivity is on top arrives as a new intent, not a new activity, and
    // must hand off again.
    controller.newIntent(home);
    assertStartedMainApp(controller.get(), "HOME_BUTTON");
  }

  @Test
  public void homeButtonOpensOwnLauncherWithoutMainApp() {
    assertStartedOwnLauncher(Robolectric.setupActivity(HomeActivity.class));
  }

  @Test
  public void oobeStartsMainApp() {
    MainApp.installSigned(MainApp.HOME_ALTERNATIVE);
    assertStartedMainApp(Robolectric.setupActivity(OobeActivity.class), "OOBE");
  }

  @Test
  public void oobeOpensOwnLauncherWithoutMainApp() {
    assertStartedOwnLauncher(Robolectric.setupActivity(OobeActivity.class));
  }

  @Test
  public void enablerActivityTogglesHomeActivity() {
    Activity enabler = Robolectric.setupActivity(HomeEnablerActivity.class);
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(HomeActivity.class));
    assertEquals(Activity.RESULT_OK, shadowOf(enabler).getResultCode());

    // Without the extra the enabler turns HomeActivity on; enable_home set to false turns it off.
    Intent off = new Intent(app, HomeEnablerActivity.class).putExtra("enable_home", false);
    Robolectric.buildActivity(HomeEnablerActivity.class, off).setup();
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledState(HomeActivity.class));
  }

  @Test
  public void toggleBroadcastTogglesHomeActivity() {
    Intent toggle = new Intent("com.facebook.intent.action.ACTION_TOGGLE_HOME_INTENT");
    // Only a copy carries the false extra, so the plain toggle reused below takes the enabling
    // default.
    broadcast(new Intent(toggle).putExtra("enable_home", false));
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledState(HomeActivity.class));

    broadcast(toggle);
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(HomeActivity.class));
  }

  @Test
  public void nuxActivityActivatesHome() {
    Activity nux = Robolectric.setupActivity(HomeNuxActivity.class);
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(HomeActivity.class));
    // Activating home pairs enabling HomeActivity with disabling HomeNuxHelperActivity, as the
    // home broadcast does below.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        enabledState(HomeNuxHelperActivity.class));
    assertEquals(Activity.RESULT_OK, shadowOf(nux).getResultCode());
    assertTrue(nux.isFinishing());
  }

  @Test
  public void homeBroadcastActivatesHome() {
    broadcast(new Intent("com.facebook.intent.action.ACTION_HOME_INTENT"));
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(HomeActivity.class));
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        enabledState(HomeNuxHelperActivity.class));
  }

  @Test
  public void releaseBroadcastClearsPreferredHome() {
    // A preferred home is set first, so a count of zero shows the release broadcast removed it.
    MainApp.preferThisHome();
    broadcast(new Intent("com.facebook.intent.action.ACTION_RELEASE_HOME_INTENT"));
    assertEquals(0, MainApp.preferredActivityCount());
  }
}
