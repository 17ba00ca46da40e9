package com.facebook.home;

/**
 * Outcome of launchHome; only ACTIVITY_STARTED means an activity of the main app was started.
 */
public enum LaunchResult {
  /** The Activity successfully launched. */
  ACTIVITY_STARTED,

  /** The main app is not present, or could not be found on the Android package manager. */
  APP_NOT_FOUND,

  /** An Activity to respond to the selected intent was not found. */
  ACTIVITY_NOT_FOUND,

  /** The main app's signature does not match, or starting it threw a SecurityException. */
  SECURITY_EXCEPTION,

  /** The main app is present, but has been disabled. */
  APP_DISABLED,
}
