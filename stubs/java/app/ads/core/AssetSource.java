// Stand-in for the ad SDK's AssetSource type.
package app.ads.core;

import org.json.JSONObject;

public interface AssetSource<A, S> {
  RenderableAsset<A, S> getOrCreate(String assetId, JSONObject jsonAsset) throws AssetException;
}
