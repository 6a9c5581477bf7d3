// Stand-in for the ad SDK's SignalSource type.
package app.ads.core;

public interface SignalSource {
}
