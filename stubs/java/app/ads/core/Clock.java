// Stand-in for the ad SDK's Clock type.
package app.ads.core;

public interface Clock {
  long getSystemTime();

  long getMonotonicTime();

  int getTimezoneOffset();
}
