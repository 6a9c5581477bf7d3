// Stand-in for the ad SDK's AbstractProtoList type.
package app.ads.core;

public abstract class AbstractProtoList {
  public boolean isMutable;
}
