// Stand-in for the ad SDK's RenderableAsset type.
package app.ads.core;

public final class RenderableAsset<A, S> {
  public final A asset;
  public final S serializer;
  public final String id;

  public RenderableAsset(A asset, S serializer, String id) {
    this.asset = asset;
    this.serializer = serializer;
    this.id = id;
  }
}
