/*
 * Turns an ad config and request parameters into a loaded ad: it fills the shared request builder,
 * builds a provider from the dependencies component with the signal source and token factory, and
 * runs its loader.
 */
package app.ads.core;

import android.os.Bundle;

/** Builds a request component from the given config and parameters and returns its result. */
public final class AdRequestProvider extends AdLoaderBase<LoadedAd> {

  public final AdComponent dependencies;
  public final TokenFactory tokenFactory;
  public final RequestBuilder requestBuilder;
  public final SignalSource signalSource;

  public AdRequestProvider(AdComponent dependencies, TokenFactory tokenFactory,
      RequestBuilder requestBuilder, SignalSource signalSource) {
    this.dependencies = dependencies;
    this.tokenFactory = tokenFactory;
    this.requestBuilder = requestBuilder;
    this.signalSource = signalSource;
  }

  @Override
  public Provider<LoadedAd> buildRequest(AdConfig adConfig, Bundle params) {
    ProviderBuilder providerBuilder = dependencies.newBuilder();

    // The same requestBuilder instance serves every call, so both inputs are set just before
    // build() reads them.
    requestBuilder.adConfig = adConfig;
    requestBuilder.params = params;

    providerBuilder.request = requestBuilder.build();

    // A null dependency throws NullPointerException before loading starts.
    if (signalSource == null) {
      throw new NullPointerException();
    }

    providerBuilder.signalSource = signalSource;
    if (tokenFactory == null) {
      throw new NullPointerException();
    }

    providerBuilder.tokenFactory = tokenFactory;
    return providerBuilder.build().loader().load();
  }
}
