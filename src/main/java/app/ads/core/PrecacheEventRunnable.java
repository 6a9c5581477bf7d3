/*
 * When run, sends a precache-complete event to a web view host, carrying the source, the cached
 * source and the byte count.
 */
package app.ads.core;

import java.util.HashMap;
import java.util.Map;

/** Runnable that reports a completed precache as an "onPrecacheEvent" event. */
public final class PrecacheEventRunnable implements Runnable {

  public final String src;
  public final String cachedSrc;
  public final int totalBytes;
  public final WebViewHost webView;

  public PrecacheEventRunnable(WebViewHost webView, String src, String cachedSrc, int totalBytes) {
    this.webView = webView;
    this.src = src;
    this.cachedSrc = cachedSrc;
    this.totalBytes = totalBytes;
  }

  @Override
  public void run() {
    Map precacheEvent = new HashMap<>();
    precacheEvent.put("event", "precacheComplete");
    precacheEvent.put("src", src);
    precacheEvent.put("cachedSrc", cachedSrc);
    // The byte count is sent as a decimal string, for example 2048 becomes "2048", so every value
    // in the map is a String.
    precacheEvent.put("totalBytes", Integer.toString(totalBytes));
    WebViewHost.dispatchEvent(webView, "onPrecacheEvent", precacheEvent);
  }
}
