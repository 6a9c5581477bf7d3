// Stand-in for the ad SDK's ServiceHolder type.
package app.ads.core;

import android.os.RemoteException;

public class ServiceHolder {
  public Delegate delegate;

  /** What the holder hands callbacks to. */
  public interface Delegate {
    void onCallback(ServiceCallback callback) throws RemoteException;
  }
}
