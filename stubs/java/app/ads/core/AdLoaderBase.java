// Stand-in for the ad SDK's AdLoaderBase type.
package app.ads.core;

import android.os.Bundle;

public abstract class AdLoaderBase<T> {
  public abstract Provider<T> buildRequest(AdConfig adConfig, Bundle params);
}
