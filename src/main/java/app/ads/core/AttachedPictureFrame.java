/*
 * Immutable metadata frame with id "APIC" that carries a MIME type, an optional description, a
 * picture type and picture bytes; it is written to and rebuilt from a Parcel, and it compares and
 * hashes by value.
 */
package app.ads.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AttachedPictureFrame extends MetadataFrame {

  public static final Parcelable.Creator<AttachedPictureFrame> CREATOR =
          new PictureFrameCreator();
  public final String mimeType;
  public final String description;
  public final int pictureType;
  public final byte[] pictureData;
  
  public AttachedPictureFrame(String mimeType, byte[] pictureData) {
    super("APIC");
    this.mimeType = mimeType;
    // This constructor leaves description null and fixes pictureType at 3.
    this.description = null;
    this.pictureType = 3;
    this.pictureData = pictureData;
  }
  
  public AttachedPictureFrame(Parcel in) {
    super("APIC");
    // Fields are read in the same order writeToParcel writes them; if either order changes, the
    // frame is rebuilt with the wrong values.
    mimeType = in.readString();
    description = in.readString();
    pictureType = in.readInt();
    pictureData = in.createByteArray();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    AttachedPictureFrame other = (AttachedPictureFrame) obj;
    return pictureType == other.pictureType
        && CompareUtil.areEqual(mimeType, other.mimeType)
        && CompareUtil.areEqual(description, other.description)
        && Arrays.equals(pictureData, other.pictureData);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field with a factor of 31, using 0 for null strings; for
    // example, type 3 with null strings and null data gives 15789230.
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mimeType);
    dest.writeString(description);
    dest.writeInt(pictureType);
    dest.writeByteArray(pictureData);
  }
}
