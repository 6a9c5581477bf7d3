// Stand-in for the ad SDK's ScrollChangedTracker type.
package app.ads.core;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollChangedTracker extends ViewTreeTracker {
  public final ViewTreeObserver.OnScrollChangedListener listener;

  public ScrollChangedTracker(View view, ViewTreeObserver.OnScrollChangedListener listener) {
    super(view);
    this.listener = listener;
  }

  @Override
  public void attach(ViewTreeObserver observer) {
    observer.addOnScrollChangedListener(listener);
  }
}
