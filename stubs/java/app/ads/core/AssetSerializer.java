// Stand-in for the ad SDK's AssetSerializer type.
package app.ads.core;

public class AssetSerializer {
}
