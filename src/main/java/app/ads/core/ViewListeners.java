package app.ads.core;

import android.view.View;
import android.view.ViewTreeObserver;

/** Helpers to attach listeners to a view's tree observer. */
public final class ViewListeners {

  /** Attaches a global layout listener for the view, if its tree observer is available. */
  public static void addGlobalLayoutListener(View view,
      ViewTreeObserver.OnGlobalLayoutListener listener) {
    ViewTreeTracker tracker = new GlobalLayoutTracker(view, listener);

    // When the observer is null, nothing is attached and the listener never fires.
    ViewTreeObserver observer = tracker.getObserver();
    if (observer != null) {
      tracker.attach(observer);
    }
  }

  /** Attaches a scroll changed listener for the view, if its tree observer is available. */
  public static void addScrollListener(View view,
                                       ViewTreeObserver.OnScrollChangedListener listener) {
    ViewTreeTracker tracker = new ScrollChangedTracker(view, listener);

    // The same rule applies here: without an observer, the scroll listener is never registered.
    ViewTreeObserver observer = tracker.getObserver();
    if (observer != null) {
      tracker.attach(observer);
    }
  }
}
