/*
 * Robolectric tests for RequestSignals, which turns request bundles and device state into ad
 * signals. A test clock reads the mutable time field on every call, so a test can move time
 * between calls. The tests cover how ad formats are parsed from "ad_types", how network info comes
 * from "cnt" and "gnt", including the data saver state it sets on the instance, and that the
 * encoded signals change whenever any one input changes.
 */
package app.ads.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.core.AdFormatProto.AdFormat;
import app.ads.core.ClientSignal.ConnectionState;
import app.ads.core.NetworkInfoProto.CellularNetworkType;
import app.ads.core.NetworkInfoProto.NetworkType;
import app.ads.internal.Services;
import app.ads.util.WallClock;

@RunWith(RobolectricTestRunner.class)
public class RequestSignalsTest {
  /**
   * Read by the clock on every call, so changing it changes later reports; the monotonic time is
   * always one more than this value.
   */
  private long time = 5;
  private final RequestSignals signals = new RequestSignals(
      RuntimeEnvironment.getApplication(), null, new Clock() {
        public long getSystemTime() {
          return time;
        }

        public long getMonotonicTime() {
          return time + 1;
        }

        public int getTimezoneOffset() {
          return 60;
        }
      }, null);

  @Test
  public void formatsFromListOrArray() {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("ad_types", new ArrayList<>(Arrays.asList("banner", "x")));
    // "banner" maps to BANNER, and an unknown name such as "x" maps to AD_FORMAT_TYPE_UNSPECIFIED
    // instead of being dropped.
    assertEquals(Arrays.asList(AdFormat.BANNER, AdFormat.AD_FORMAT_TYPE_UNSPECIFIED),
        RequestSignals.parseAttributes(bundle));
    // The array replaces the list under the same key, which shows that parseAttributes also
    // accepts a string array.
    bundle.putStringArray("ad_types", new String[] {"native", "rewarded", "interstitial"});
    assertEquals(Arrays.asList(AdFormat.NATIVE_APP_INSTALL, AdFormat.REWARD_BASED_VIDEO_AD,
        AdFormat.INTERSTITIAL), RequestSignals.parseAttributes(bundle));
  }

  @Test
  public void networkInfoFromCntAndGnt() {
    Bundle bundle = new Bundle();
    bundle.putInt("cnt", 0);
    bundle.putInt("gnt", 13);
    NetworkInfoProto info = signals.parseNetworkInfo(bundle);
    // A "cnt" of 0 gives a cellular network, and a "gnt" of 13 then gives LTE.
    assertEquals(NetworkType.CELL, info.networkType);
    assertEquals(CellularNetworkType.LTE, info.cellularNetworkType);
    // Parsing also sets dataSaverState on the instance as a side effect: FALSE in this case, and
    // TRUE after the -1 case below.
    assertEquals(Tristate.ENUM_FALSE, signals.dataSaverState);
    bundle.putInt("cnt", -1);
    info = signals.parseNetworkInfo(bundle);
    // With "cnt" at -1 both network fields are left null, even though "gnt" is still 13.
    assertNull(info.networkType);
    assertNull(info.cellularNetworkType);
    assertEquals(Tristate.ENUM_TRUE, signals.dataSaverState);
  }

  /**
   * Builds the encoded signals for one request; the formats are always BANNER plus the given one,
   * so passing BANNER gives it twice.
   */
  private byte[] report(boolean abg, AdFormat format, ConnectionState state, int cnt) {
    Bundle bundle = new Bundle();
    bundle.putInt("cnt", cnt);
    ArrayList<AdFormat> formats = new ArrayList<>(Arrays.asList(AdFormat.BANNER, format));
    return signals.buildSignals(abg, formats, signals.parseNetworkInfo(bundle), state);
  }

  @Test
  public void reportHoldsEveryGivenValue() {
    // The wall clock is fixed at 9 so that two identical calls give identical bytes.
    Services.instance.clock = new WallClock() {
      @Override
      public long currentTime() {
        return 9;
      }
    };
    byte[] base = report(false, AdFormat.BANNER, ConnectionState.CONNECTED, 1);
    assertArrayEquals(base, report(false, AdFormat.BANNER, ConnectionState.CONNECTED, 1));
    // Each entry changes exactly one input from the base call; the last slot stays null until the
    // clock time has been moved.
    byte[][] others = {
        report(true, AdFormat.BANNER, ConnectionState.CONNECTED, 1),
        report(false, AdFormat.NATIVE_APP_INSTALL, ConnectionState.CONNECTED, 1),
        report(false, AdFormat.BANNER, ConnectionState.SUSPENDED, 1),
        report(false, AdFormat.BANNER, ConnectionState.CONNECTED, 0),
        report(false, AdFormat.BANNER, ConnectionState.CONNECTED, -1),
        null};
    // This moves the time the clock reports from 5 to 6, so only the time differs in others[5].
    time = 6;
    others[5] = report(false, AdFormat.BANNER, ConnectionState.CONNECTED, 1);
    for (byte[] other : others) {
      assertFalse(Arrays.equals(base, other));
    }
  }
}
