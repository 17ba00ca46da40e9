package com.facebook.home;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * Checks the state of the main application and launches its Activities through the home
 * Intent actions.
 */
public class HomeAppChecker {
  /**
   * From Android 4.0 a package-scoped intent is started as is; below it, an explicit component is
   * resolved first.
   */
  private static final boolean hasQueryIntentSupport =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

  private final String homePackage;
  private final Context context;
  private final PackageManager packageManager;
  private final String ownPackage;

  public HomeAppChecker(Context context) {
    this.context = context;
    this.packageManager = this.context.getPackageManager();
    // Null when the meta-data is absent or unreadable.
    this.homePackage = getMetaData("launch_package");
    this.ownPackage = this.context.getPackageName();
  }

  /**
   * Builds an Intent for the given action addressed to the home package. Below Android 4.0 it is
   * resolved to an explicit component of that package, or null if none matches.
   */
  private Intent resolveHomeIntent(String action) {
    Intent intent = new Intent(action)
        .setPackage(homePackage)
        .addCategory(Intent.CATEGORY_DEFAULT);

    // On Android 4.0 and higher the package-scoped intent can be used as is.
    if (hasQueryIntentSupport) {
      return intent;
    }

    List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);

    for (ResolveInfo match : matches) {
      // Only an activity of the home package is accepted, whatever else the query returns.
      if (homePackage.equals(match.activityInfo.packageName)) {

        // If there is a match, construct a new Intent, that the caller can eventually use to start
        // the destination Activity, with the found match.
        return new Intent(action)
            .setComponent(new ComponentName(match.activityInfo.packageName, match.activityInfo.name))
            .addCategory(Intent.CATEGORY_DEFAULT);
      }
    }

    // No matching activity; the getters document null as not found.
    return null;
  }

  /**
   * Checks if a given action has a matching intent, that is handled by the home application.
   * @param action the Intent action to look up
   * @return true if this action has a handler
   */
  private boolean hasActionHandler(String action) {

    Intent intent = new Intent(action)
        .setPackage(homePackage)
        .addCategory(Intent.CATEGORY_DEFAULT);

    List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);

    for (ResolveInfo match : matches) {
      if (homePackage.equals(match.activityInfo.packageName)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Tries to start the main application, passing the launch source as an extra, and reports the
   * outcome.
   */
  public LaunchResult launchHome(LaunchSource launchSource) {
    // Only an installed, signed and enabled app is ever started; other statuses map straight to a
    // result.
    AppStatus status = getAppStatus();
    switch (status) {
      case APP_DISABLED:
        return LaunchResult.APP_DISABLED;

      case APP_INSTALLED_BUT_MISMATCHED:
        return LaunchResult.SECURITY_EXCEPTION;

      case APP_NOT_PRESENT:
        return LaunchResult.APP_NOT_FOUND;

      case APP_INSTALLED_AND_SIGNED:
        // When the app handles HOME_FLAG the HOME action is tried first; any failure there falls
        // back to HOME_ALTERNATIVE.
        if (hasHomeFlag()) {
          Intent intent = getHomeIntent();
          if (intent != null) {
            try {
              // The launch source travels as its enum name, for example "LAUNCHER_ICON".
              intent.putExtra("homeapp_launch_type", launchSource.toString());
              context.startActivity(intent); // Throws ActivityNotFoundException, SecurityException
              return LaunchResult.ACTIVITY_STARTED;
            } catch (Exception e) {
              /* Fall through to the normal resolution process. */
            }
          }
        }

        // If this isn't set or the home flag launch fails, go through the alternative system.
        Intent intent = getHomeAlternativeIntent();
        if (intent == null) {
          return LaunchResult.ACTIVITY_NOT_FOUND;
        }

        try {
          intent.putExtra("homeapp_launch_type", launchSource.toString());
          context.startActivity(intent); // Throws ActivityNotFoundException, SecurityException
          return LaunchResult.ACTIVITY_STARTED;
        } catch (ActivityNotFoundException ex) {
          return LaunchResult.ACTIVITY_NOT_FOUND;
        } catch (SecurityException ex) {
          return LaunchResult.SECURITY_EXCEPTION;
        }

      default:
        // Reached only if AppStatus gains a value not handled above.
        throw new RuntimeException("Unexpected main app status check result: " + status);
    }
  }

  /**
   * Returns the package of the main application, read from the "launch_package" meta-data.
   */
  public String getHomePackage() {
    return homePackage;
  }

  public String getMetaData(String name) {
    ApplicationInfo applicationInfo;

    try {
      applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
    } catch (NameNotFoundException e) {
      Log.e(HomeAppChecker.class.getSimpleName(), "Error reading <meta-data> from AndroidManifest.xml.", e);
      return null;
    }

    if (applicationInfo == null || applicationInfo.metaData == null) {
      return null;
    }

    return applicationInfo.metaData.getString(name);
  }

  public String getOwnPackage() {
    return ownPackage;
  }

  public AppStatus getAppStatus() {
    // SIGNATURE_UNKNOWN_PACKAGE means either package is absent; every other non-match counts as
    // mismatched.
    int signatureStatus = packageManager.checkSignatures(getOwnPackage(), getHomePackage());

    switch (signatureStatus) {
      case PackageManager.SIGNATURE_FIRST_NOT_SIGNED:
      case PackageManager.SIGNATURE_NEITHER_SIGNED:
      case PackageManager.SIGNATURE_NO_MATCH:
      case PackageManager.SIGNATURE_SECOND_NOT_SIGNED:
        return AppStatus.APP_INSTALLED_BUT_MISMATCHED;

      case PackageManager.SIGNATURE_MATCH:
        /* Continue below to check whether the app is enabled. */
        break;

      case PackageManager.SIGNATURE_UNKNOWN_PACKAGE:
        return AppStatus.APP_NOT_PRESENT;

      default:
        throw new RuntimeException("Unexpected signature matching result: " + signatureStatus);
    }

    final ApplicationInfo applInfo;
    try {
      // The package can vanish between the signature check and this call, which then reports it
      // not present.
      applInfo = packageManager.getApplicationInfo(getHomePackage(), 0);
    } catch (NameNotFoundException ex) {
      return AppStatus.APP_NOT_PRESENT;
    }

    // A disabled app is reported separately so the UI can offer its settings page.
    return applInfo.enabled ? AppStatus.APP_INSTALLED_AND_SIGNED : AppStatus.APP_DISABLED;
  }

  /**
   * Checks whether the main application has an Activity for
   * com.facebook.intent.action.HOME_FLAG.
   */
  public boolean hasHomeFlag() {
    return hasActionHandler("com.facebook.intent.action.HOME_FLAG");
  }

  /**
   * Constructs the Intent for com.facebook.intent.action.HOME.
   *
   * @return The Intent instance, or null if the Activity is not found.
   */
  public Intent getHomeIntent() {
    return resolveHomeIntent("com.facebook.intent.action.HOME");
  }

  /**
   * Constructs the Intent for com.facebook.intent.action.HOME_ALTERNATIVE.
   *
   * @return The Intent instance, or null if the Activity is not found.
   */
  public Intent getHomeAlternativeIntent() {
    return resolveHomeIntent("com.facebook.intent.action.HOME_ALTERNATIVE");
  }
}
