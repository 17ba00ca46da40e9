/*
 * Drives LauncherActivity as the launcher icon starts it, under each main-app state that MainApp
 * can set up. A main app that resolves, is enabled and shares this app's signature is started, and
 * the activity finishes. Otherwise a message and one button stay on screen, and the tests check
 * the text pair and where the button leads. As preferred home without the main app, the activity
 * instead waits with a progress bar.
 */
package com.facebook.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
  /**
   * Started in place of HOME_ALTERNATIVE once the main app also resolves HOME_FLAG.
   */
  private static final String HOME = "com.facebook.intent.action.HOME";
  private static final String HOME_FLAG = "com.facebook.intent.action.HOME_FLAG";

  private final Application app = RuntimeEnvironment.getApplication();

  /** Starts LauncherActivity as the launcher icon does. */
  static LauncherActivity launch() {
    // setup runs create through resume, so the launch decision has been made by the time this
    // returns.
    Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    return Robolectric.buildActivity(LauncherActivity.class, icon).setup().get();
  }

  static String message(LauncherActivity activity) {
    return ((TextView) activity.findViewById(R.id.installer_transient_msg)).getText().toString();
  }

  static Button button(LauncherActivity activity) {
    return (Button) activity.findViewById(R.id.installer_transient_text);
  }

  /**
   * An error screen keeps the activity alive with its content visible; both texts are compared as
   * resolved strings.
   */
  private void assertErrorScreen(LauncherActivity activity, int message, int button) {
    assertEquals(app.getString(message), message(activity));
    assertEquals(app.getString(button), button(activity).getText().toString());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.installer_transient_content).getVisibility());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void launcherIconStartsMainAppThroughHomeAlternative() {
    // The started intent names the main app's package as well as the action.
    MainApp.installSigned(MainApp.HOME_ALTERNATIVE);
    LauncherActivity activity = launch();

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainApp.HOME_ALTERNATIVE, started.getAction());
    assertEquals(MainApp.PACKAGE, started.getPackage());
    assertEquals("LAUNCHER_ICON", started.getStringExtra("homeapp_launch_type"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void launcherIconUsesHomeActionWhenMainAppHandlesHomeFlag() {
    // Resolving HOME_FLAG switches the action to HOME but leaves the launch type as LAUNCHER_ICON.
    MainApp.installSigned(MainApp.HOME_ALTERNATIVE, HOME_FLAG, HOME);
    LauncherActivity activity = launch();

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(HOME, started.getAction());
    assertEquals("LAUNCHER_ICON", started.getStringExtra("homeapp_launch_type"));
    assertTrue(activity.isFinishing());
  }

  private static String fontAsset(TextView view) {
    // Robolectric's typeface shadow keeps the asset path as the family name, so the path shows the
    // font was loaded from assets.
    return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
  }

  @Test
  public void missingMainAppShowsNotFoundScreenWithFontsFromAssets() {
    LauncherActivity activity = launch();

    assertErrorScreen(activity, R.string.installer_transient_layout_notFound,
        R.string.installer_transient_layout_install);
    assertEquals("fonts/HelveticaNeue-Bold.ttf", fontAsset(button(activity)));
    assertEquals("fonts/HelveticaNeue-Roman.ttf",
        fontAsset((TextView) activity.findViewById(R.id.installer_transient_msg)));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void disabledMainAppShowsEnableScreenAndClearsPreferredHome() {
    // Same signature and a HOME_ALTERNATIVE activity, so only the cleared enabled flag explains
    // the screen; reaching it also removes the preferred home set just before launch.
    MainApp.install(false, MainApp.OWN_SIGNATURE, MainApp.HOME_ALTERNATIVE);
    MainApp.preferThisHome();
    LauncherActivity disabled = launch();
    assertErrorScreen(disabled, R.string.installer_transient_layout_disabled,
        R.string.installer_transient_layout_enable);
    assertEquals(0, MainApp.preferredActivityCount());
  }

  @Test
  public void mismatchedSignatureShowsSecurityError() {
    // Enabled and resolvable, so the differing signature alone leads to the security error.
    MainApp.install(true, new Signature("ffee"), MainApp.HOME_ALTERNATIVE);
    assertErrorScreen(launch(), R.string.installer_transient_layout_securityError,
        R.string.installer_transient_layout_reinstall);
  }

  @Test
  public void mainAppWithoutActivityShowsActivityNotFound() {
    // checkActivities makes startActivity throw when nothing resolves, and the main app here has
    // no activities, so starting it fails into the activity-not-found screen.
    shadowOf(app).checkActivities(true);
    MainApp.installSigned();
    assertErrorScreen(launch(), R.string.installer_transient_layout_activityNotFound,
        R.string.installer_transient_layout_receivers);
  }

  @Test
  public void buttonOpensSettingsOfDisabledMainApp() {
    MainApp.install(false, MainApp.OWN_SIGNATURE, MainApp.HOME_ALTERNATIVE);
    LauncherActivity activity = launch();
    // For a disabled main app the button opens its system details page, shows a toast, re-enables
    // HomeActivity and finishes.
    button(activity).performClick();

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    assertEquals(Uri.fromParts("package", MainApp.PACKAGE, null), started.getData());
    assertEquals(app.getString(R.string.installer_transient_layout_tryToEnable),
        ShadowToast.getTextOfLatestToast());
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
        .getComponentEnabledSetting(new ComponentName(app, HomeActivity.class)));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void buttonOpensStorePage() {
    LauncherActivity activity = launch();
    button(activity).performClick();

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // Without checkActivities every start succeeds, so the market URI is used as is.
    assertEquals("market://details?id=" + MainApp.PACKAGE, started.getDataString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void buttonOpensStoreWebPageWithoutMarketApp() {
    // Only an http browser resolves here, so the market URI fails to start and the button falls
    // back to the store's web address.
    shadowOf(app).checkActivities(true);
    ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addCategory(Intent.CATEGORY_DEFAULT);
    web.addDataScheme("http");
    MainApp.addActivity(browser, web);
    LauncherActivity activity = launch();
    button(activity).performClick();

    assertEquals("http://play.google.com/store/apps/details?id=" + MainApp.PACKAGE,
        shadowOf(activity).getNextStartedActivity().getDataString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void waitsForMainAppInstallWhileDefaultHome() {
    // As preferred home with no main app, the activity shows a progress bar and waits instead of
    // showing the not-found screen.
    MainApp.preferThisHome();
    LauncherActivity activity = launch();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());

    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
    ShadowLooper.idleMainLooper();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
    assertNull(shadowOf(activity).getNextStartedActivity());

    MainApp.installSigned(MainApp.HOME_ALTERNATIVE);
    // The package is installed before its broadcast, so when the wait ends the launch check finds
    // it and starts it.
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MainApp.PACKAGE)));
    ShadowLooper.idleMainLooper();
    assertEquals(MainApp.HOME_ALTERNATIVE, shadowOf(activity).getNextStartedActivity().getAction());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void waitTimesOutOnNotFoundScreen() {
    MainApp.preferThisHome();
    LauncherActivity activity = launch();
    // Five seconds without a matching broadcast is enough for the wait to time out into the
    // ordinary not-found screen.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertErrorScreen(activity, R.string.installer_transient_layout_notFound,
        R.string.installer_transient_layout_install);
  }
}
