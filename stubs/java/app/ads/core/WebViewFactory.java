// Stand-in for the ad SDK's WebViewFactory type.
package app.ads.core;

import android.content.Context;
import android.webkit.WebView;

import app.ads.internal.Session;
import app.ads.internal.WebViewCache;

public final class WebViewFactory {
  /** Makes a plain android WebView; only the context is used. */
  public static WebView create(Context context, WebViewConfig adConfig, String baseUrl,
      boolean isPersistent, boolean isMuted, WebViewParams adWebViewParams,
      GmsSettings gmsSettings, WebViewOptions webViewSettings, Session session,
      WebViewCache webViewCache, VisibilityManager visibilityManager, JsBridge jsBridge,
      boolean hasOverlay) {
    return new WebView(context);
  }
}
