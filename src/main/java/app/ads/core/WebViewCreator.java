/*
 * Builds a configured ad web view on demand as a Callable: call() asks WebViewFactory for a web
 * view made from the stored settings, wraps it, and attaches a web view client and a chrome client
 * before returning it.
 */
package app.ads.core;

import android.content.Context;

import java.util.concurrent.Callable;

import app.ads.internal.Session;
import app.ads.internal.WebViewCache;

/** WebViewCreator creates new webviews. */
public final class WebViewCreator implements Callable {
  public WebViewCreator(Context context, WebViewConfig adConfig, String baseUrl,
      boolean isPersistent, boolean isMuted, WebViewParams adWebViewParams,
      GmsSettings gmsSettings, Session session, WebViewCache webViewCache,
      VisibilityManager visibilityManager, JsBridge jsBridge,
      boolean hasOverlay) {
    this.context = context;
    this.adConfig = adConfig;
    this.baseUrl = baseUrl;
    this.isPersistent = isPersistent;
    this.isMuted = isMuted;
    this.adWebViewParams = adWebViewParams;
    this.gmsSettings = gmsSettings;
    // webViewSettings is not taken from the caller; it is fixed at null and passed as null to
    // WebViewFactory.create.
    this.webViewSettings = null;
    this.session = session;
    this.webViewCache = webViewCache;
    this.visibilityManager = visibilityManager;
    this.jsBridge = jsBridge;
    this.hasOverlay = hasOverlay;
  }
  public final Context context;
  public final WebViewConfig adConfig;
  public final String baseUrl;
  public final boolean isPersistent;
  public final boolean isMuted;
  public final WebViewParams adWebViewParams;
  public final GmsSettings gmsSettings;
  public final WebViewOptions webViewSettings;
  public final Session session;
  public final WebViewCache webViewCache;
  public final VisibilityManager visibilityManager;
  public final JsBridge jsBridge;
  public final boolean hasOverlay;
  @Override
  public Object call() {
    // Each call creates a new web view, so one creator can produce several.
    AdWebView webView = new AdWebViewWrapper(WebViewFactory.create(context, adConfig, baseUrl, isPersistent, isMuted,
        adWebViewParams, gmsSettings, webViewSettings, session, webViewCache,
        visibilityManager, jsBridge, hasOverlay));
    // Clients are set on the wrapper rather than on the raw view, and the web view client gets the
    // same visibility manager and mute flag used to create the view.
    webView.setWebViewClient(
        app.ads.internal.Services.instance.utils.createWebViewClient(webView, visibilityManager, isMuted));
    webView.setWebChromeClient(new AdWebChromeClient(webView));
    return webView;
  }
}
