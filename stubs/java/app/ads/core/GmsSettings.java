// Stand-in for the ad SDK's GmsSettings type.
package app.ads.core;

public interface GmsSettings {
}
