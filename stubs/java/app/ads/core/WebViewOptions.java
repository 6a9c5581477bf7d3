// Stand-in for the ad SDK's WebViewOptions type.
package app.ads.core;

public interface WebViewOptions {
}
