package app.ads.core;

import java.lang.reflect.InvocationTargetException;

/*
 * Task that reads a value once via reflection and caches it for later runs.
 */
public final class ReflectiveIdTask extends SignalTask {
    public static volatile String cachedId;
    public static final Object lock = new Object();

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // "E" is stored first and replaced by the reflected value below.
        ProtoMessage.Builder builder = this.builder;
        builder.copyOnWrite();
        AdSignals.setSignalValue((AdSignals) builder.instance, "E");

        // This is double-checked under lock, so the reflective call runs once, and volatile makes
        // the stored value visible to other threads. A null result keeps the call repeating on
        // later runs.
        if (cachedId == null) {
            synchronized (lock) {
                if (cachedId == null) {
                    // If invoke throws, the exception propagates and the builder keeps "E".
                    cachedId = (String) method.invoke(null);
                }
            }
        }

        synchronized (this.builder) {
            ProtoMessage.Builder current = this.builder;
            String value = cachedId;
            current.copyOnWrite();
            AdSignals.setSignalValue((AdSignals) current.instance, value);
        }
    }

    public ReflectiveIdTask(DeviceSignals signals, String className, String methodName,
            AdSignals.Builder builder, int taskId) {
        super(signals, className, methodName, builder, taskId, 1);
    }
}
