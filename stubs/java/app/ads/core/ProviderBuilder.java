// Stand-in for the ad SDK's ProviderBuilder type.
package app.ads.core;

/** Holds what is set; build and loader hand back this builder, and load gives its request. */
public final class ProviderBuilder {
  public RequestBuilder.Request request;
  public SignalSource signalSource;
  public TokenFactory tokenFactory;

  public ProviderBuilder build() {
    return this;
  }

  public ProviderBuilder loader() {
    return this;
  }

  public Provider<LoadedAd> load() {
    LoadedAd loadedAd = new LoadedAd(request);
    return () -> loadedAd;
  }
}
