// Stand-in for the ad SDK's CleanupListener type.
package app.ads.core;

public interface CleanupListener {
  void onCleanup();
}
