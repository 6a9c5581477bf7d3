// Stand-in for the ad SDK's ProtoIntList type.
package app.ads.core;

import java.util.ArrayList;

public final class ProtoIntList extends AbstractProtoList {
  public final ArrayList<Integer> values = new ArrayList<>();

  public void appendInt(int value) {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
    values.add(value);
  }
}
