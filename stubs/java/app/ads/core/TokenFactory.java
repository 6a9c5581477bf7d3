// Stand-in for the ad SDK's TokenFactory type.
package app.ads.core;

public interface TokenFactory {
}
