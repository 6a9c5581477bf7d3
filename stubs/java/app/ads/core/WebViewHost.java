// Stand-in for the ad SDK's WebViewHost type.
package app.ads.core;

import java.util.Map;

/** Keeps the last event dispatched to it. */
public class WebViewHost {
  public String eventName;
  public Map<String, String> eventData;

  public static void dispatchEvent(WebViewHost host, String name, Map<String, String> data) {
    host.eventName = name;
    host.eventData = data;
  }
}
