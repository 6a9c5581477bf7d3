package app.ads.core;

/**
 * Listener that receives a string result.
 */
public interface ResultListener {
  /**
   * Receives the result string produced by the caller.
   */
  void onResult(String result);
}
