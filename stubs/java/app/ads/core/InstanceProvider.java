// Stand-in for the ad SDK's InstanceProvider type.
package app.ads.core;

public interface InstanceProvider<T> {
  T get();
}
