// Stand-in for the ad SDK's Tristate type.
package app.ads.core;

public enum Tristate {
  ENUM_FALSE,
  ENUM_TRUE
}
