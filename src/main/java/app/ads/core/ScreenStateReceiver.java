package app.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the ACTION_SCREEN_OFF and ACTION_USER_PRESENT broadcasts that records the
 * screen state on its owner.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {

  public final DeviceSignals owner;

  /**
   * Creates a new screen state receiver that updates the given owner.
   */
  public ScreenStateReceiver(DeviceSignals owner, AccessMarker marker) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any other action leaves userPresent unchanged, and the receiver reacts only to these two.
    if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
      owner.userPresent = true;
    } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      owner.userPresent = false;
    }
  }
}
