// Stand-in for the ad SDK's SignalTask type.
package app.ads.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Holds the builder and the public method methodName of class className. */
public abstract class SignalTask {
  public final AdSignals.Builder builder;
  public final Method method;

  public SignalTask(DeviceSignals signals, String className, String methodName,
      AdSignals.Builder builder, int taskId, int flags) {
    this.builder = builder;
    try {
      this.method = Class.forName(className).getMethod(methodName);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public abstract void execute() throws IllegalAccessException, InvocationTargetException;
}
