/*
 * Makes the home activity available as a launcher. It enables the home component, then enables the
 * helper activity around a home-intent resolution and disables it again afterwards.
 */
package com.facebook.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class HomeLauncherSwitcher {
  private final ComponentToggler mHomeToggler;
  private final ComponentToggler mNuxToggler;
  private final PackageManager mPackageManager;

  public HomeLauncherSwitcher(Context ctx) {
    mPackageManager = ctx.getPackageManager();
    mHomeToggler = new ComponentToggler(mPackageManager, new ComponentName(ctx, "com.facebook.home.HomeActivity"));
    mNuxToggler = new ComponentToggler(mPackageManager, new ComponentName(ctx, "com.facebook.home.activities.HomeNuxHelperActivity"));
  }

  public void activateHome() {
    mHomeToggler.setEnabled(true);
    // Briefly enable the helper activity and resolve the home intent, then disable it again
    mNuxToggler.setEnabled(true);
    // The returned match is not used. This call must stay between the helper's enable and disable
    // calls so that it runs while the helper is enabled.
    mPackageManager.resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
    mNuxToggler.setEnabled(false);
  }
}
