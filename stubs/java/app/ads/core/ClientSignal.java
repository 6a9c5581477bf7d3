// Stand-in for the ad SDK's ClientSignal type.
package app.ads.core;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class ClientSignal {

  public enum ConnectionState { CONNECTED, CONNECTING, DISCONNECTING, DISCONNECTED, SUSPENDED }

  /** Writes an enum field by its ordinal when it is set. */
  static void writeEnum(CodedOutputStream out, int field, Enum<?> value) throws IOException {
    if (value != null) {
      out.writeEnum(field, value.ordinal());
    }
  }

  /** A report whose plain fields count as set when their presenceBits bit is on. */
  public static final class NetworkReport extends ProtoMessage {
    public static final NetworkReport DEFAULT_INSTANCE = new NetworkReport();
    public int presenceBits;
    public long timestamp;
    public ProtoIntList adFormats = new ProtoIntList();
    public long systemTime;
    public long monotonicTime;
    public Tristate dataSaverFlag;
    public Tristate roaming;
    public ConnectionState connectionState;
    public NetworkInfoProto networkInfo;
    public int timezoneOffset;
    public Tristate dataSaverState;
    public Tristate abg;
    public Tristate localDataSaverFlag;

    public static void setDataSaverFlag(NetworkReport report, Tristate value) {
      report.dataSaverFlag = value;
    }

    public static void setRoaming(NetworkReport report, Tristate value) {
      report.roaming = value;
    }

    public static void setConnectionState(NetworkReport report, ConnectionState value) {
      report.connectionState = value;
    }

    public static void setNetworkInfo(NetworkReport report, NetworkInfoProto value) {
      report.networkInfo = value;
    }

    public static void setDataSaverState(NetworkReport report, Tristate value) {
      report.dataSaverState = value;
    }

    public static void setAbg(NetworkReport report, Tristate value) {
      report.abg = value;
    }

    public static void setLocalDataSaverFlag(NetworkReport report, Tristate value) {
      report.localDataSaverFlag = value;
    }

    public Builder toBuilder() {
      return new Builder(this);
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
      if ((presenceBits & 1) != 0) {
        out.writeInt64(1, timestamp);
      }
      for (int format : adFormats.values) {
        out.writeEnum(2, format);
      }
      if ((presenceBits & 4) != 0) {
        out.writeInt64(3, systemTime);
      }
      if ((presenceBits & 8) != 0) {
        out.writeInt64(4, monotonicTime);
      }
      writeEnum(out, 5, dataSaverFlag);
      writeEnum(out, 6, roaming);
      writeEnum(out, 7, connectionState);
      if (networkInfo != null) {
        out.writeByteArray(8, networkInfo.toByteArray());
      }
      if ((presenceBits & 256) != 0) {
        out.writeInt32(9, timezoneOffset);
      }
      writeEnum(out, 10, dataSaverState);
      writeEnum(out, 11, abg);
      writeEnum(out, 12, localDataSaverFlag);
    }

    public static final class Builder extends ProtoMessage.Builder<NetworkReport> {
      public Builder(NetworkReport instance) {
        super(instance);
      }
    }
  }
}
