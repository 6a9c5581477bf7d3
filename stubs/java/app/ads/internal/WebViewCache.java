// Stand-in for the ad SDK's WebViewCache type.
package app.ads.internal;

public interface WebViewCache {
}
