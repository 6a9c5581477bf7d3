// Stand-in for the ad SDK's AdWebView type.
package app.ads.core;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public interface AdWebView {
  void setWebViewClient(WebViewClient client);

  void setWebChromeClient(WebChromeClient client);

  Controller getController();
}
