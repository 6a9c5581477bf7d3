/*
 * Defers delivery of a callback: when run, it passes the stored callback to the delegate held by
 * the service, and any RemoteException propagates to the caller.
 */
package app.ads.core;

import android.os.RemoteException;

/**
 * Runnable that hands a callback to the service's delegate.
 */
public final class CallbackRunnable implements RemoteRunnable {
  public final ServiceHolder service;
  public final ServiceCallback callback;

  public CallbackRunnable(ServiceHolder service, ServiceCallback callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public void run() throws RemoteException {
    service.delegate.onCallback(callback);
  }
}
