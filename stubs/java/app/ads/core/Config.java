// Stand-in for the ad SDK's Config type.
package app.ads.core;

public interface Config {
}
