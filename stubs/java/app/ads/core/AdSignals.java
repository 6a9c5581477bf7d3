// Stand-in for the ad SDK's AdSignals type.
package app.ads.core;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class AdSignals extends ProtoMessage {
  public String signalValue;

  public static void setSignalValue(AdSignals signals, String value) {
    signals.signalValue = value;
  }

  @Override
  protected void writeTo(CodedOutputStream out) throws IOException {
    if (signalValue != null) {
      out.writeString(1, signalValue);
    }
  }

  public static final class Builder extends ProtoMessage.Builder<AdSignals> {
    public Builder() {
      super(new AdSignals());
    }
  }
}
