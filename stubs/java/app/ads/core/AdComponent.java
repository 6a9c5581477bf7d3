// Stand-in for the ad SDK's AdComponent type.
package app.ads.core;

public class AdComponent {
  public ProviderBuilder newBuilder() {
    return new ProviderBuilder();
  }
}
