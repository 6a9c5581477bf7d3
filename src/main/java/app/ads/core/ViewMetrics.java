package app.ads.core;

/**
 * Provides basic metrics of a view.
 */
public interface ViewMetrics {
  /**
   * Returns the width of the view
   * @return width of the view
   */
  int getWidth();

  /**
   * Returns the height of the view
   * @return height of the view
   */
  int getHeight();

  /**
   * Returns true if the view is ready
   * @return true if ready
   */
  boolean isReady();
}
