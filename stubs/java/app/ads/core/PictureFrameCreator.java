// Stand-in for the ad SDK's PictureFrameCreator type.
package app.ads.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class PictureFrameCreator implements Parcelable.Creator<AttachedPictureFrame> {
  @Override
  public AttachedPictureFrame createFromParcel(Parcel in) {
    return new AttachedPictureFrame(in);
  }

  @Override
  public AttachedPictureFrame[] newArray(int size) {
    return new AttachedPictureFrame[size];
  }
}
