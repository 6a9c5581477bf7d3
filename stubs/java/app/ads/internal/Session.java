// Stand-in for the ad SDK's Session type.
package app.ads.internal;

public interface Session {
}
