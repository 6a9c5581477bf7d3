// Stand-in for the ad SDK's Asset type.
package app.ads.core;

public class Asset {
}
