// Stand-in for the ad SDK's JsBridge type.
package app.ads.core;

public interface JsBridge {
}
