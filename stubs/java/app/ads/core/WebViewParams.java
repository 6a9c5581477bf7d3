// Stand-in for the ad SDK's WebViewParams type.
package app.ads.core;

public interface WebViewParams {
}
