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
    // 1 = enabled, 2 = disabled; flag 1 keeps the app from being killed
    int val = enabled ? 1 : 2;
    mPackageManager.setComponentEnabledSetting(this.mComponent, val, 1);
  }
}
