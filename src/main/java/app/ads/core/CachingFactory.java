package app.ads.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Creates assets from JSON and caches them by asset id.
public final class CachingFactory implements AssetSource<Asset, AssetSerializer> {
  /** Factory used when no asset is cached for the id yet. */
  public final AssetFactory factory;

  /** Local cache of previously returned assets. */
  public final Map<String, RenderableAsset<Asset, AssetSerializer>> cache = new HashMap<>();

  public CachingFactory(AssetFactory factory) {
    this.factory = factory;
  }

  @Override
  public RenderableAsset<Asset, AssetSerializer> getOrCreate(String assetId, JSONObject jsonAsset)
      throws AssetException {
    // The lock makes concurrent callers with the same id share one asset and create it only once.
    synchronized (this) {
      RenderableAsset<Asset, AssetSerializer> renderableAsset = cache.get(assetId);
      if (renderableAsset == null) {
        // On a cache hit, jsonAsset is ignored. If create throws, nothing is cached and the next
        // call tries again.
        Asset asset = factory.create(assetId, jsonAsset);
        AssetSerializer jsonSerializer = new AssetSerializer();
        renderableAsset = new RenderableAsset<>(asset, jsonSerializer, assetId);
        cache.put(assetId, renderableAsset);
      }

      return renderableAsset;
    }
  }
}
