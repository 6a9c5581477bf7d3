/*
 * Rebuilds Wrapper objects from a Parcel and allocates Wrapper arrays.
 */
package app.ads.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A {@link Parcelable.Creator} for {@link Wrapper} instances.
 */
public final class WrapperCreator implements Parcelable.Creator<Wrapper> {
  @Override
  public Wrapper createFromParcel(Parcel in) {
    return new Wrapper(in);
  }

  @Override
  public Wrapper[] newArray(int size) {
    // Every slot in the new array starts out null.
    return new Wrapper[size];
  }
}
