// Stand-in for the ad SDK's AdConfig type.
package app.ads.core;

public class AdConfig {
}
