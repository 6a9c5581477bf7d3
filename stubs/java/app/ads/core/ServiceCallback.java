// Stand-in for the ad SDK's ServiceCallback type.
package app.ads.core;

public interface ServiceCallback {
}
