// Stand-in for the ad SDK's Provider type.
package app.ads.core;

public interface Provider<T> {
  T get();
}
