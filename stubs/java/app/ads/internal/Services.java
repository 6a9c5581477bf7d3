// Stand-in for the ad SDK's Services type.
package app.ads.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebViewClient;

import app.ads.core.AdWebView;
import app.ads.core.Tristate;
import app.ads.core.VisibilityManager;
import app.ads.util.WallClock;

public final class Services {
  public static final Services instance = new Services();
  public final Utils utils = new Utils();
  public WallClock clock = new WallClock();

  /** Reads device state from the Android API. */
  public static final class Utils {
    /** The settings key read for the data saver flags. */
    public static final String DATA_SAVER = "data_saver";

    public int getDataSaverFlag(ContentResolver resolver) {
      return Settings.Global.getInt(resolver, DATA_SAVER, 0);
    }

    public int getLocalDataSaverFlag(ContentResolver resolver) {
      return Settings.System.getInt(resolver, DATA_SAVER, 0);
    }

    public Tristate getRoamingState(Context context, TelephonyManager telephonyManager) {
      return telephonyManager.isNetworkRoaming() ? Tristate.ENUM_TRUE : Tristate.ENUM_FALSE;
    }

    public WebViewClient createWebViewClient(
        AdWebView webView, VisibilityManager visibilityManager, boolean isMuted) {
      return new WebViewClient();
    }
  }
}
