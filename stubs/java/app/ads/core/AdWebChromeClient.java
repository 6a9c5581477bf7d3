// Stand-in for the ad SDK's AdWebChromeClient type.
package app.ads.core;

import android.webkit.WebChromeClient;

public final class AdWebChromeClient extends WebChromeClient {
  public final AdWebView webView;

  public AdWebChromeClient(AdWebView webView) {
    this.webView = webView;
  }
}
