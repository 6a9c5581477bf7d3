// Stand-in for the ad SDK's AdWebViewWrapper type.
package app.ads.core;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Forwards the clients to the wrapped web view and keeps the controller that is set. */
public final class AdWebViewWrapper implements AdWebView {
  public final WebView webView;
  public Controller controller;

  public AdWebViewWrapper(WebView webView) {
    this.webView = webView;
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    webView.setWebViewClient(client);
  }

  @Override
  public void setWebChromeClient(WebChromeClient client) {
    webView.setWebChromeClient(client);
  }

  @Override
  public Controller getController() {
    return controller;
  }
}
