/*
 * Supplies ExecutorHolder instances, each wrapping an executor taken from the provider.
 */
package app.ads.core;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements InstanceFactory {
  public final InstanceProvider<Executor> executorProvider;

  public ExecutorFactory(InstanceProvider<Executor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public Object get() {
    // Each get() call builds a new holder around a freshly requested executor.
    return new ExecutorHolder(executorProvider.get());
  }
}
