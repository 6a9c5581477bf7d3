/*
 * Collects device and request signals for an ad request and serializes them as a NetworkReport
 * protocol buffer. parseAttributes turns the bundle's "ad_types" into ad formats, and
 * parseNetworkInfo turns its "cnt" and "gnt" ints into a NetworkInfoProto while also setting
 * dataSaverState. buildSignals then merges these with data-saver and roaming flags, clock readings
 * and the connection state. Because buildSignals reads dataSaverState, parseNetworkInfo must run
 * first on the same instance for that field to match the request. A static map translates
 * Android's detailed network states into report connection states.
 */
package app.ads.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.core.AdFormatProto.AdFormat;
import app.ads.core.ClientSignal.NetworkReport;
import app.ads.core.NetworkInfoProto.CellularNetworkType;
import app.ads.core.NetworkInfoProto.NetworkType;

public final class RequestSignals {
  /**
   * Keys are NetworkInfo.DetailedState ordinals, filled once in the static block; SparseArray
   * holds int keys without boxing them.
   */
  public static final SparseArray<ClientSignal.ConnectionState> stateMap = new SparseArray<>();
  public final Context context;
  public final TelephonyManager telephonyManager;
  public final Clock clock;
  public final Config config;

  /** Set by parseNetworkInfo from the bundle's "cnt" value. */
  public Tristate dataSaverState;

  public final Provider<Bundle> bundleProvider;

  public RequestSignals(
      Context context, Provider<Bundle> bundleProvider, Clock clock, Config config) {
    this.context = context;
    this.bundleProvider = bundleProvider;
    this.clock = clock;
    this.config = config;
    // The telephony service is looked up once here and reused for every roaming check in
    // buildSignals.
    this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  /**
   * Builds a serialized {@link ClientSignal.NetworkReport} from {@code networkInfo}, the
   * connection state, the specified ad formats and abg.
   */
  public byte[] buildSignals(boolean abgEnabled, ArrayList<AdFormat> adFormats, NetworkInfoProto networkInfo,
      ClientSignal.ConnectionState networkState) {
    // Each change is preceded by copyOnWrite(), and builder.instance is read again afterwards, so
    // no instance reference is kept across copies.
    NetworkReport.Builder netReportBuilder =
        (NetworkReport.Builder) NetworkReport.DEFAULT_INSTANCE.toBuilder();

    netReportBuilder.copyOnWrite();
    NetworkReport netReport = (NetworkReport) netReportBuilder.instance;
    // When the adFormats list reports isMutable as false, it is replaced by a mutable copy, so the
    // appends below always go to a mutable list.
    if (!((AbstractProtoList) netReport.adFormats).isMutable) {
      netReport.adFormats = ProtoMessage.mutableCopy(netReport.adFormats);
    }

    // Formats are appended by enum number in input order, duplicates included; an empty input
    // leaves the list empty.
    for (AdFormat adFormat : adFormats) {
      ((ProtoIntList) netReport.adFormats).appendInt(adFormat.number);
    }

    ContentResolver contentResolver = this.context.getContentResolver();
    // Any nonzero flag counts as enabled: for example, 1 or 2 gives ENUM_TRUE and 0 gives
    // ENUM_FALSE.
    boolean adwordsDataSaverState =
        app.ads.internal.Services.instance.utils.getDataSaverFlag(contentResolver) != 0;
    Tristate adwordsTristate = RequestSignals.toTristate(adwordsDataSaverState);

    netReportBuilder.copyOnWrite();
    NetworkReport.setDataSaverFlag((NetworkReport) netReportBuilder.instance, adwordsTristate);

    Tristate roamingState =
        app.ads.internal.Services.instance.utils.getRoamingState(this.context, this.telephonyManager);

    netReportBuilder.copyOnWrite();
    NetworkReport.setRoaming((NetworkReport) netReportBuilder.instance, roamingState);

    long systemTimeMs = this.clock.getSystemTime();

    netReportBuilder.copyOnWrite();
    netReport = (NetworkReport) netReportBuilder.instance;
    // Each field written directly here also ORs a bit into presenceBits: 4 for system time, 8 for
    // monotonic time, 256 for timezone offset and 1 for the timestamp.
    netReport.presenceBits |= 4;
    netReport.systemTime = systemTimeMs;

    long monotonicTimeMs = this.clock.getMonotonicTime();

    netReportBuilder.copyOnWrite();
    netReport = (NetworkReport) netReportBuilder.instance;
    netReport.presenceBits |= 8;
    netReport.monotonicTime = monotonicTimeMs;

    int timezoneOffsetMinutes = this.clock.getTimezoneOffset();

    netReportBuilder.copyOnWrite();
    netReport = (NetworkReport) netReportBuilder.instance;
    netReport.presenceBits |= 256;
    netReport.timezoneOffset = timezoneOffsetMinutes;

    netReportBuilder.copyOnWrite();
    NetworkReport.setConnectionState((NetworkReport) netReportBuilder.instance, networkState);

    netReportBuilder.copyOnWrite();
    NetworkReport.setNetworkInfo((NetworkReport) netReportBuilder.instance, networkInfo);

    // This value comes from the latest parseNetworkInfo call and is ENUM_TRUE only when "cnt" was
    // -1; it is null if parseNetworkInfo was never called.
    Tristate dataSaverTristate = this.dataSaverState;

    netReportBuilder.copyOnWrite();
    NetworkReport.setDataSaverState((NetworkReport) netReportBuilder.instance, dataSaverTristate);

    Tristate abgTristate = RequestSignals.toTristate(abgEnabled);

    netReportBuilder.copyOnWrite();
    NetworkReport.setAbg((NetworkReport) netReportBuilder.instance, abgTristate);

    // The timestamp comes from the shared WallClock, not from the injected clock used for the
    // system and monotonic times above.
    long reportAgeMs =
        ((app.ads.util.WallClock) app.ads.internal.Services.instance.clock).currentTime();

    netReportBuilder.copyOnWrite();
    netReport = (NetworkReport) netReportBuilder.instance;
    netReport.presenceBits |= 1;
    netReport.timestamp = reportAgeMs;

    ContentResolver contentResolverLocal = this.context.getContentResolver();
    // The local flag is reduced to 1 or 0 and then back to a boolean, so any nonzero value maps to
    // ENUM_TRUE.
    int adwordsDataSaverStateLocal =
        app.ads.internal.Services.instance.utils.getLocalDataSaverFlag(contentResolverLocal) != 0 ? 1 : 0;
    Tristate adwordsTristateLocal = RequestSignals.toTristate(adwordsDataSaverStateLocal != 0);

    netReportBuilder.copyOnWrite();
    NetworkReport.setLocalDataSaverFlag((NetworkReport) netReportBuilder.instance, adwordsTristateLocal);

    return ((NetworkReport) netReportBuilder.build()).toByteArray();
  }

  /**
   * Returns only ENUM_TRUE or ENUM_FALSE.
   */
  public static Tristate toTristate(boolean data) {
    return data ? Tristate.ENUM_TRUE : Tristate.ENUM_FALSE;
  }

  /** Builds the network info from the bundle's "cnt" and "gnt" values. */
  public NetworkInfoProto parseNetworkInfo(Bundle bundle) {
    NetworkInfoProto.NetworkInfoBuilder netInfoBuilder =
        (NetworkInfoProto.NetworkInfoBuilder) NetworkInfoProto.DEFAULT_INSTANCE.toBuilder();
    // A missing "cnt" defaults to -2 and a missing "gnt" to 0, and both fall through to the
    // unspecified cases below.
    int networkType = bundle.getInt("cnt", -2);
    int networkSubtype = bundle.getInt("gnt", 0);

    // A "cnt" of -1 sets dataSaverState to ENUM_TRUE and returns the default network info with
    // neither type set.
    if (networkType == -1) {
      dataSaverState = Tristate.ENUM_TRUE;
    } else {
      dataSaverState = Tristate.ENUM_FALSE;

      switch (networkType) {
        case 0:
          netInfoBuilder.setNetworkType(NetworkType.CELL);
          break;
        case 1:
          netInfoBuilder.setNetworkType(NetworkType.WIFI);
          break;
        default:
          netInfoBuilder.setNetworkType(NetworkType.NETWORKTYPE_UNSPECIFIED);
      }

      CellularNetworkType cellularNetworkType;
      // The cellular type is set whatever the network type is: for example, cnt 1 with gnt 13
      // gives WIFI with LTE, and cnt 0 with gnt 5 gives CELL with THREE_G.
      switch (networkSubtype) {
        case 1:
        case 2:
        case 4:
        case 7:
        case 11:
        case 16:
          cellularNetworkType = CellularNetworkType.TWO_G;
          break;
        case 3:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        case 12:
        case 14:
        case 15:
        case 17:
          cellularNetworkType = CellularNetworkType.THREE_G;
          break;
        case 13:
          cellularNetworkType = CellularNetworkType.LTE;
          break;
        default:
          cellularNetworkType = CellularNetworkType.CELLULAR_NETWORK_TYPE_UNSPECIFIED;
      }

      netInfoBuilder.copyOnWrite();
      NetworkInfoProto.setCellularNetworkType(netInfoBuilder.instance, cellularNetworkType);
    }

    return (NetworkInfoProto) netInfoBuilder.build();
  }

  public static ArrayList<AdFormat> parseAttributes(Bundle bundle) {
    // "ad_types" may be a List or a String array; any other value, or a missing key, gives an
    // empty result.
    Object attribute = bundle.get("ad_types");
    List<String> list;
    if (attribute instanceof List) {
      list = Collections.unmodifiableList((List) attribute);
    } else if (attribute instanceof String[]) {
      list = Collections.unmodifiableList(Arrays.asList((String[]) attribute));
    } else {
      list = Collections.emptyList();
    }

    List<String> types = new ArrayList<>();
    // Non-string elements are skipped, since a List taken from the bundle can hold any type.
    for (Object type : list) {
      if (type instanceof String) {
        types.add((String) type);
      }
    }

    ArrayList<AdFormat> formats = new ArrayList<>();
    for (String type : types) {
      AdFormat format;
      // Unknown names are kept as AD_FORMAT_TYPE_UNSPECIFIED rather than dropped: for example,
      // ["banner", 7, "video"] gives [BANNER, AD_FORMAT_TYPE_UNSPECIFIED].
      switch (type) {
        case "banner":
          format = AdFormat.BANNER;
          break;
        case "interstitial":
          format = AdFormat.INTERSTITIAL;
          break;
        case "native":
          format = AdFormat.NATIVE_APP_INSTALL;
          break;
        case "rewarded":
          format = AdFormat.REWARD_BASED_VIDEO_AD;
          break;
        default:
          format = AdFormat.AD_FORMAT_TYPE_UNSPECIFIED;
      }
      formats.add(format);
    }

    return formats;
  }

  /** Static entry point for {@link #buildSignals}. */
  public static byte[] buildSignalsFor(RequestSignals signals, boolean abgEnabled, ArrayList adFormats,
      NetworkInfoProto networkInfo, ClientSignal.ConnectionState networkState) {
    // Accepts a raw ArrayList and passes it on unchecked, so its elements must be AdFormat values
    // for the loop in buildSignals.
    return signals.buildSignals(abgEnabled, adFormats, networkInfo, networkState);
  }

  static {
    // populate stateMap
    RequestSignals.stateMap.put(
        NetworkInfo.DetailedState.CONNECTED.ordinal(), ClientSignal.ConnectionState.CONNECTED);
    // AUTHENTICATING, CONNECTING and OBTAINING_IPADDR all map to CONNECTING, while BLOCKED,
    // DISCONNECTED, FAILED, IDLE and SCANNING all map to DISCONNECTED.
    RequestSignals.stateMap.put(
        NetworkInfo.DetailedState.AUTHENTICATING.ordinal(), ClientSignal.ConnectionState.CONNECTING);
    RequestSignals.stateMap.put(
        NetworkInfo.DetailedState.CONNECTING.ordinal(), ClientSignal.ConnectionState.CONNECTING);
    RequestSignals.stateMap.put(NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal(),
        ClientSignal.ConnectionState.CONNECTING);
    RequestSignals.stateMap.put(NetworkInfo.DetailedState.DISCONNECTING.ordinal(),
        ClientSignal.ConnectionState.DISCONNECTING);
    RequestSignals.stateMap.put(NetworkInfo.DetailedState.BLOCKED.ordinal(),
        ClientSignal.ConnectionState.DISCONNECTED);
    RequestSignals.stateMap.put(NetworkInfo.DetailedState.DISCONNECTED.ordinal(),
        ClientSignal.ConnectionState.DISCONNECTED);
    RequestSignals.stateMap.put(
        NetworkInfo.DetailedState.FAILED.ordinal(), ClientSignal.ConnectionState.DISCONNECTED);
    RequestSignals.stateMap.put(
        NetworkInfo.DetailedState.IDLE.ordinal(), ClientSignal.ConnectionState.DISCONNECTED);
    RequestSignals.stateMap.put(
        NetworkInfo.DetailedState.SCANNING.ordinal(), ClientSignal.ConnectionState.DISCONNECTED);
    RequestSignals.stateMap.put(NetworkInfo.DetailedState.SUSPENDED.ordinal(),
        ClientSignal.ConnectionState.SUSPENDED);
    // Constants added in API 17 and 16 are referenced only on platforms that have them.
    if (Build.VERSION.SDK_INT >= 17) {
      RequestSignals.stateMap.put(NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.ordinal(),
          ClientSignal.ConnectionState.CONNECTING);
    }
    if (Build.VERSION.SDK_INT >= 16) {
      RequestSignals.stateMap.put(NetworkInfo.DetailedState.VERIFYING_POOR_LINK.ordinal(),
          ClientSignal.ConnectionState.CONNECTING);
    }
  }
}
