/*
 * Fakes the main app in Robolectric's package manager for the launch tests. install fixes this
 * app's signature, adds the main app's package with an enabled flag and a signature, and registers
 * one activity per action. The remaining helpers set and count this app's preferred home.
 */
package com.facebook.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs the main app, another program, into Robolectric's package manager for a test.
 */
final class MainApp {
  static final String PACKAGE = "com.facebook.katana";
  static final String HOME_ALTERNATIVE = "com.facebook.intent.action.HOME_ALTERNATIVE";
  /**
   * install also gives this app this signature, so a main app signed with it passes the comparison
   * and any other signature does not.
   */
  static final Signature OWN_SIGNATURE = new Signature("0a0b0c");

  static void install(boolean enabled, Signature signature, String... actions) {
    Context context = RuntimeEnvironment.getApplication();
    ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
    packageManager.getInternalMutablePackageInfo(context.getPackageName()).signatures =
        new Signature[] {OWN_SIGNATURE};
    PackageInfo info = new PackageInfo();
    info.packageName = PACKAGE;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = PACKAGE;
    // False keeps the package installed and resolvable but marks it disabled.
    info.applicationInfo.enabled = enabled;
    info.signatures = new Signature[] {signature};
    packageManager.installPackage(info);
    for (String action : actions) {
      // One activity per action, named after that action inside the main app's package.
      ComponentName activity = new ComponentName(PACKAGE, PACKAGE + "." + action);
      IntentFilter filter = new IntentFilter(action);
      // Implicit startActivity resolves only filters with the DEFAULT category.
      filter.addCategory(Intent.CATEGORY_DEFAULT);
      addActivity(activity, filter);
    }
  }

  /** Installs an activity of another program that resolves intents matching the filter. */
  static void addActivity(ComponentName activity, IntentFilter filter) {
    ShadowPackageManager packageManager =
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    // A filter can only be attached to a known activity; IfNotPresent lets repeated calls reuse
    // it.
    packageManager.addActivityIfNotPresent(activity);
    packageManager.addIntentFilterForActivity(activity, filter);
  }

  static void installSigned(String... actions) {
    install(true, OWN_SIGNATURE, actions);
  }

  /** Makes this app the preferred home, as the user's choice in the system would. */
  static void preferThisHome() {
    Context context = RuntimeEnvironment.getApplication();
    IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
    home.addCategory(Intent.CATEGORY_HOME);
    home.addCategory(Intent.CATEGORY_DEFAULT);
    // A null set of alternatives with MATCH_CATEGORY_EMPTY records HomeActivity as the chosen home
    // handler.
    context.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null,
        new ComponentName(context, HomeActivity.class));
  }

  /** How many preferred activities this app has, a preferred home among them. */
  static int preferredActivityCount() {
    Context context = RuntimeEnvironment.getApplication();
    // The count covers only this package's entries; the empty lists just receive the filters and
    // components.
    return context.getPackageManager().getPreferredActivities(new ArrayList<>(), new ArrayList<>(),
        context.getPackageName());
  }

  private MainApp() {}
}
