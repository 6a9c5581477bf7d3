// Stand-in for the ad SDK's GlobalLayoutTracker type.
package app.ads.core;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutTracker extends ViewTreeTracker {
  public final ViewTreeObserver.OnGlobalLayoutListener listener;

  public GlobalLayoutTracker(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
    super(view);
    this.listener = listener;
  }

  @Override
  public void attach(ViewTreeObserver observer) {
    observer.addOnGlobalLayoutListener(listener);
  }
}
