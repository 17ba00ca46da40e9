package com.facebook.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.home.launcher.ComponentToggler;
import com.facebook.home.launcher.PreferredHomeManager;
import com.facebook.home.typography.TypefaceProvider;

/**
 * Activity started from the launcher icon. It tries to launch the main app and otherwise shows an
 * error UI whose button points the user to the Play Store or to the main app's settings page.
 */
public class LauncherActivity extends Activity {
  private ProgressBar progressBar;
  private ViewGroup contentContainer;
  private Button actionButton;
  private TextView messageView;
  private ComponentToggler componentToggler;
  /**
   * True exactly while packageReceiver is registered and the timeout is posted; guards every
   * unregister so it happens once.
   */
  private boolean waitingForInstall = false;
  private HomeAppChecker homeAppChecker;
  private PreferredHomeManager preferredHomeManager;
  private TypefaceProvider typefaces;
  private PackageReceiver packageReceiver;

  /**
   * Created with the activity, so the timeout runs on the main thread like the other callbacks.
   */
  private final Handler handler = new Handler();
  private final WaitTimeoutRunnable waitTimeoutRunnable = new WaitTimeoutRunnable(this);

  /**
   * A missing app first waits for an install; every other failure shows its error screen at once.
   */
  private void checkHomeStatus() {
    LaunchResult result = homeAppChecker.launchHome(LaunchSource.LAUNCHER_ICON);
    if (result == LaunchResult.ACTIVITY_STARTED) {
      finish();
    } else if (result == LaunchResult.APP_NOT_FOUND) {
      // Start listening for app installs.
      startWaitingForInstall();
    } else {
      showResult(result);
    }
  }

  /**
   * Show the result of a launch.
   */
  private void showResult(LaunchResult result) {
    // APP_NOT_FOUND here shows the error directly without waiting, since this also runs after a
    // wait ends.
    switch (result) {
    case ACTIVITY_STARTED:
      finish();
      break;

    case ACTIVITY_NOT_FOUND:
      showActivityNotFound();
      break;

    case SECURITY_EXCEPTION:
      showSecurityError();
      break;

    case APP_DISABLED:
      showAppDisabled();
      break;

    case APP_NOT_FOUND:
      showAppNotFound();
      break;
    }
  }

  /**
   * Spinner and content are never shown together; INVISIBLE keeps their layout space.
   */
  private void setLoadingVisible(boolean visible) {
    progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    contentContainer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
  }

  /**
   * Reached from the timeout or the package receiver; the flag makes any later call a no-op.
   */
  final void stopWaitingForInstall() {
    if (waitingForInstall) {
      waitingForInstall = false;
      handler.removeCallbacks(waitTimeoutRunnable);
      unregisterReceiver(packageReceiver);
      // Check the result just to be sure.
      showResult(homeAppChecker.launchHome(LaunchSource.LAUNCHER_ICON));
    }
  }

  /**
   * Start waiting with a spinner up until the main Activity appears to become installed.
   */
  private void startWaitingForInstall() {
    // Waits for an install only while this app is the default home.
    if (preferredHomeManager.isHomeDefault()) {
      setLoadingVisible(true);
      waitingForInstall = true;
      IntentFilter packageChanges = new IntentFilter();
      packageChanges.addDataScheme("package");
      packageChanges.addAction(Intent.ACTION_PACKAGE_REPLACED);
      packageChanges.addAction(Intent.ACTION_PACKAGE_ADDED);
      // 5000 ms; if no package broadcast arrives first, the timeout ends the wait.
      handler.postDelayed(waitTimeoutRunnable, 5000); // 5 second timeout
      registerReceiver(packageReceiver, packageChanges);
    } else {
      // Not the default home: show the not-found screen without waiting.
      showAppNotFound();
    }
  }

  /**
   * Updates the error screen to display the appropriate error message and button when the main
   * Application is disabled.
   */
  private void showAppDisabled() {
    setLoadingVisible(false);
    preferredHomeManager.clearPreferredActivities();
    actionButton.setText(R.string.installer_transient_layout_enable);
    messageView.setText(R.string.installer_transient_layout_disabled);
  }

  /**
   * Updates the error screen to display the appropriate error message and button when the main
   * Application is not installed, or found.
   */
  private void showAppNotFound() {
    setLoadingVisible(false);
    preferredHomeManager.clearPreferredActivities();
    actionButton.setText(R.string.installer_transient_layout_install);
    messageView.setText(R.string.installer_transient_layout_notFound);
  }

  /**
   * Updates the error screen to display the appropriate error message and button when the main
   * Application's signature does not match or launching it was refused.
   */
  private void showSecurityError() {
    setLoadingVisible(false);
    preferredHomeManager.clearPreferredActivities();
    actionButton.setText(R.string.installer_transient_layout_reinstall);
    messageView.setText(R.string.installer_transient_layout_securityError);
  }

  /**
   * Updates the error screen to display the appropriate error message and button when no Activity
   * of the main Application could be found to launch.
   */
  private void showActivityNotFound() {
    setLoadingVisible(false);
    preferredHomeManager.clearPreferredActivities();
    actionButton.setText(R.string.installer_transient_layout_receivers);
    messageView.setText(R.string.installer_transient_layout_activityNotFound);
  }

  /**
   * Method called from the error screen click listener when the action button is clicked.
   */
  final void onActionClicked() {
    // Status is read again at click time, so it reflects changes since the screen was shown.
    if (homeAppChecker.getAppStatus() == AppStatus.APP_DISABLED) {
      // Open the main app's details settings so the user can enable it.
      componentToggler.setEnabled(true);
      Intent appInfoIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .setData(Uri.fromParts("package", homeAppChecker.getHomePackage(), null));
      Toast.makeText(this, R.string.installer_transient_layout_tryToEnable, Toast.LENGTH_LONG)
          .show();
      startActivity(appInfoIntent);
      finish();
    } else {
      // Launch the Play Store.
      openMarket();
    }
  }

  /**
   * Opens the main app's Play Store page, through the market app if present, else in a browser.
   */
  private void openMarket() {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (ActivityNotFoundException ex) {
      // No market app: fall back to the Play Store web page.
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana"))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    }

    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.installer_transient_layout);
    typefaces = new TypefaceProvider(this);

    contentContainer = findViewById(R.id.installer_transient_content);
    progressBar = findViewById(R.id.progress_bar);

    // Set up the transient placeholder UI's action button behaviors and fonts.
    actionButton = findViewById(R.id.installer_transient_text);
    actionButton.setTypeface(typefaces.getBoldTypeface());
    actionButton.setOnClickListener(new LauncherClickListener(this));

    messageView = findViewById(R.id.installer_transient_msg);
    messageView.setTypeface(typefaces.getRomanTypeface());

    // Create the component switcher for HomeActivity.
    componentToggler = new ComponentToggler(getPackageManager(), new ComponentName(this, HomeActivity.class));

    // Must exist before packageReceiver, which is given its home package.
    homeAppChecker = new HomeAppChecker(this);
    preferredHomeManager = new PreferredHomeManager(getApplicationContext(), getPackageManager());
    packageReceiver = new PackageReceiver(this, homeAppChecker.getHomePackage());
  }

  @Override
  protected void onDestroy() {
    // Leaving mid-wait must drop the receiver and the pending timeout, or the timeout would call
    // into a destroyed activity.
    if (waitingForInstall) {
      unregisterReceiver(packageReceiver);
      handler.removeCallbacks(waitTimeoutRunnable);
      waitingForInstall = false;
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skips the check while waiting, so returning to the activity cannot register the receiver
    // twice.
    if (!waitingForInstall) {
      checkHomeStatus();
    }
  }
}
