// Stand-in for the ad SDK's RemoteRunnable type.
package app.ads.core;

import android.os.RemoteException;

public interface RemoteRunnable {
  void run() throws RemoteException;
}
