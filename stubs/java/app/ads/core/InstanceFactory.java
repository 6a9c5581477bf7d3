// Stand-in for the ad SDK's InstanceFactory type.
package app.ads.core;

public interface InstanceFactory {
  Object get();
}
