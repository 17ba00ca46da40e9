/*
 * Reads and clears the preferred-activity defaults stored for this app's own package.
 * isHomeDefault reports whether any stored filter pairs the MAIN action with the HOME category.
 */
package com.facebook.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PreferredHomeManager {
  private final Context mContext;
  private final PackageManager mPackageManager;

  public PreferredHomeManager(Context ctx, PackageManager packageManager) {
    mContext = ctx;
    mPackageManager = packageManager;
  }

  public boolean isHomeDefault() {
    List<IntentFilter> outFilters = new ArrayList<IntentFilter>();
    List<ComponentName> outActivities = new ArrayList<ComponentName>();
    // Together these checks run the loop whenever the call returns a positive count or fills
    // either list. With no stored preferences at all, the method returns false.
    if (mPackageManager.getPreferredActivities(outFilters, outActivities, mContext.getPackageName()) > 0
        || outActivities.size() > 0
        || outFilters.size() > 0) {
      for (IntentFilter filter : outFilters) {
        if (filter.hasCategory("android.intent.category.HOME") && filter.hasAction("android.intent.action.MAIN")) {
          return true;
        }
      }
    }
    return false;
  }

  public void clearPreferredActivities() {
    mPackageManager.clearPackagePreferredActivities(mContext.getPackageName());
  }
}
