// Stand-in for the ad SDK's RequestBuilder type.
package app.ads.core;

import android.os.Bundle;

public class RequestBuilder {
  public AdConfig adConfig;
  public Bundle params;

  public Request build() {
    return new Request(adConfig, params);
  }

  /** The config and parameters the builder held when build was called. */
  public static final class Request {
    public final AdConfig adConfig;
    public final Bundle params;

    public Request(AdConfig adConfig, Bundle params) {
      this.adConfig = adConfig;
      this.params = params;
    }
  }
}
