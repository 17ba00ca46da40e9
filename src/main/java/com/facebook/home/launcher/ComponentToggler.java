/*
 * Wraps one component name and a package manager so callers can switch that component on or off
 * with a single boolean.
 */
package com.facebook.home.launcher;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class ComponentToggler {
  private final ComponentName mComponent;
  private final PackageManager mPackageManager;

  public ComponentToggler(PackageManager packageManager, ComponentName componentName) {
    mPackageManager = packageManager;
    mComponent = componentName;
  }

  public void setEnabled(boolean enabled) {
    // DONT_KILL_APP keeps the owning app's process running while the component's state changes.
    mPackageManager.setComponentEnabledSetting(this.mComponent,
        enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP);
  }
}
