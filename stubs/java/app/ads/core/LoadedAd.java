// Stand-in for the ad SDK's LoadedAd type.
package app.ads.core;

public final class LoadedAd {
  public final RequestBuilder.Request request;

  public LoadedAd(RequestBuilder.Request request) {
    this.request = request;
  }
}
