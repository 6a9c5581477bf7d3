/*
 * Wraps a caught exception in a checked AdException, with one static factory each for IO errors,
 * runtime errors, and general exceptions that carry an HTTP status.
 */
package app.ads.core;

import java.io.IOException;

/** An exception wrapping a cause, tagged with a category. */
public final class AdException extends Exception {

  public AdException(int category, Throwable cause, int httpStatusCode) {
    super(null, cause);
  }

  public static AdException wrapException(Exception cause, int httpStatusCode) {
    return new AdException(1, cause, httpStatusCode);
  }

  public static AdException wrapIo(IOException cause) {
    // IO and runtime wrappers have no HTTP status, so they pass -1.
    return new AdException(0, cause, -1);
  }

  public static AdException wrapRuntime(RuntimeException cause) {
    return new AdException(2, cause, -1);
  }
}
