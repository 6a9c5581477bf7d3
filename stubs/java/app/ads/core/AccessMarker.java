// Stand-in for the ad SDK's AccessMarker type.
package app.ads.core;

public interface AccessMarker {
}
