// Stand-in for the ad SDK's MetadataFrame type.
package app.ads.core;

import android.os.Parcelable;

public abstract class MetadataFrame implements Parcelable {
  public final String id;

  protected MetadataFrame(String id) {
    this.id = id;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
