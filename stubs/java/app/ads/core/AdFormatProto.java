// Stand-in for the ad SDK's AdFormatProto type.
package app.ads.core;

public final class AdFormatProto {
  public enum AdFormat {
    AD_FORMAT_TYPE_UNSPECIFIED,
    BANNER,
    INTERSTITIAL,
    NATIVE_APP_INSTALL,
    REWARD_BASED_VIDEO_AD;

    public final int number = ordinal();
  }
}
