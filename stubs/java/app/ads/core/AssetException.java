// Stand-in for the ad SDK's AssetException type.
package app.ads.core;

public class AssetException extends Exception {
}
