// Stand-in for the ad SDK's CompareUtil type.
package app.ads.core;

import java.util.Objects;

public final class CompareUtil {
  public static boolean areEqual(Object a, Object b) {
    return Objects.equals(a, b);
  }
}
