package com.facebook.home;

/**
 * Result of getAppStatus; only APP_INSTALLED_AND_SIGNED lets launchHome start an activity.
 */
public enum AppStatus {
  /** The main application is installed and its signature matches this app's. */
  APP_INSTALLED_AND_SIGNED,
  /** The main application on disk does not match the signature of the trampoline. */
  APP_INSTALLED_BUT_MISMATCHED,
  /** The main application is installed but disabled. */
  APP_DISABLED,
  /** The main application was not installed on disk. */
  APP_NOT_PRESENT,
}
