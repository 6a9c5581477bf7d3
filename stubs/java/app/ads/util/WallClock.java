// Stand-in for the ad SDK's WallClock type.
package app.ads.util;

public class WallClock {
  public long currentTime() {
    return System.currentTimeMillis();
  }
}
