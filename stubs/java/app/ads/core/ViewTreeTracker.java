// Stand-in for the ad SDK's ViewTreeTracker type.
package app.ads.core;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class ViewTreeTracker {
  public final View view;

  protected ViewTreeTracker(View view) {
    this.view = view;
  }

  /** The view's tree observer while it is alive, else null. */
  public ViewTreeObserver getObserver() {
    ViewTreeObserver observer = view.getViewTreeObserver();
    return observer.isAlive() ? observer : null;
  }

  public abstract void attach(ViewTreeObserver observer);
}
