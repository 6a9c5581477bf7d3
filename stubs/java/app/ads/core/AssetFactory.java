// Stand-in for the ad SDK's AssetFactory type.
package app.ads.core;

import org.json.JSONObject;

public interface AssetFactory {
  Asset create(String assetId, JSONObject jsonAsset) throws AssetException;
}
