// Stand-in for the ad SDK's WebViewConfig type.
package app.ads.core;

public interface WebViewConfig {
}
