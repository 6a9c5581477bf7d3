// Stand-in for the ad SDK's NetworkInfoProto type.
package app.ads.core;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class NetworkInfoProto extends ProtoMessage {
  public static final NetworkInfoProto DEFAULT_INSTANCE = new NetworkInfoProto();
  public NetworkType networkType;
  public CellularNetworkType cellularNetworkType;

  public enum NetworkType { NETWORKTYPE_UNSPECIFIED, CELL, WIFI }

  public enum CellularNetworkType { CELLULAR_NETWORK_TYPE_UNSPECIFIED, TWO_G, THREE_G, LTE }

  public static void setCellularNetworkType(NetworkInfoProto info, CellularNetworkType type) {
    info.cellularNetworkType = type;
  }

  public NetworkInfoBuilder toBuilder() {
    return new NetworkInfoBuilder(this);
  }

  @Override
  protected void writeTo(CodedOutputStream out) throws IOException {
    ClientSignal.writeEnum(out, 1, networkType);
    ClientSignal.writeEnum(out, 2, cellularNetworkType);
  }

  public static final class NetworkInfoBuilder extends ProtoMessage.Builder<NetworkInfoProto> {
    public NetworkInfoBuilder(NetworkInfoProto instance) {
      super(instance);
    }

    public void setNetworkType(NetworkType type) {
      copyOnWrite();
      instance.networkType = type;
    }
  }
}
