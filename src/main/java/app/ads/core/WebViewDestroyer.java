package app.ads.core;

/** Cleanup listener that destroys the webview's controller if it has one. */
public final class WebViewDestroyer implements CleanupListener {

  public final AdWebView webView;

  public WebViewDestroyer(AdWebView webView) {
    this.webView = webView;
  }

  @Override
  public void onCleanup() {
    // When there is no controller, nothing happens.
    if (webView.getController() != null) {
      webView.getController().destroy();
    }
  }
}
