// Stand-in for the ad SDK's ExecutorHolder type.
package app.ads.core;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
  public final Executor executor;

  public ExecutorHolder(Executor executor) {
    this.executor = executor;
  }
}
