// Stand-in for the ad SDK's Wrapper type.
package app.ads.core;

import android.os.Parcel;

/** Keeps the parcel it was made from. */
public final class Wrapper {
  public final Parcel parcel;

  public Wrapper(Parcel parcel) {
    this.parcel = parcel;
  }
}
