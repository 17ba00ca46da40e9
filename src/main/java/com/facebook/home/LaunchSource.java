package com.facebook.home;

/**
 * The constant's name is sent as the homeapp_launch_type extra.
 */
public enum LaunchSource {
  /** Launched from the home button. */
  HOME_BUTTON,

  /** Launched from the launcher icon by the user. */
  LAUNCHER_ICON,

  /** Launched from the out of box experience. */
  OOBE
}
