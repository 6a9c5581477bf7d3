// Stand-in for the ad SDK's DeviceSignals type.
package app.ads.core;

public class DeviceSignals {
  public boolean userPresent;
}
