// Stand-in for the ad SDK's VisibilityManager type.
package app.ads.core;

public interface VisibilityManager {
}
