/*
 * Unit tests for small helpers in the ads core, each driven directly with lambdas or anonymous
 * classes. They cover the asset factory's cache, a reflective ID task that keeps its result in a
 * static field, a runnable that forwards a precache event, the exception wrappers, and runnables
 * that forward to an executor, a controller or a service callback.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;

public class AdTasksTest {
  /**
   * Static counter that only readId increases and nothing resets; reflectiveIdReadOnceAndStored
   * expects it to be 1, so it depends on readId having been called nowhere else.
   */
  static int idReads;

  /**
   * Public and static because the task is given only this class's name and the method name
   * "readId"; its first call returns "id1".
   */
  public static String readId() {
    return "id" + ++idReads;
  }

  @Test
  public void cacheMakesOneAssetPerId() throws Exception {
    // One-element arrays let the lambda change the count and the failure switch, since a lambda
    // can only capture effectively final locals.
    int[] calls = {0};
    boolean[] fail = {true};
    CachingFactory factory = new CachingFactory((id, json) -> {
      calls[0]++;
      if (fail[0]) {
        throw new AssetException();
      }
      return new Asset();
    });
    // A creator that throws must leave no cache entry, or the next call would never retry.
    assertThrows(AssetException.class, () -> factory.getOrCreate("a", null));
    assertTrue(factory.cache.isEmpty());
    fail[0] = false;
    RenderableAsset<Asset, AssetSerializer> asset = factory.getOrCreate("a", null);
    assertSame(asset, factory.getOrCreate("a", null));
    assertNotSame(asset.asset, factory.getOrCreate("b", null).asset);
    // Three creator calls: the failing "a", the successful "a" (the second "a" is served from the
    // cache) and "b".
    assertEquals(3, calls[0]);
  }

  @Test
  public void reflectiveIdReadOnceAndStored() throws Exception {
    // Clears the static ID left by any earlier test, so the first execute really reads it.
    ReflectiveIdTask.cachedId = null;
    AdSignals.Builder builder = new AdSignals.Builder();
    ReflectiveIdTask task =
        new ReflectiveIdTask(null, AdTasksTest.class.getName(), "readId", builder, 0);
    task.execute();
    task.execute();
    // Two executes but only one read, and the builder still gets the value.
    assertEquals(1, idReads);
    assertEquals("id1", builder.build().signalValue);
  }

  @Test
  public void precacheEventReachesHost() {
    WebViewHost host = new WebViewHost();
    // The byte count is passed as the int 2048 and arrives in the event map as the string "2048".
    new PrecacheEventRunnable(host, "a", "b", 2048).run();
    assertEquals("onPrecacheEvent", host.eventName);
    assertEquals(Map.of("event", "precacheComplete", "src", "a", "cachedSrc", "b",
        "totalBytes", "2048"), host.eventData);
  }

  @Test
  public void exceptionsKeepCauseAndMessage() {
    IOException io = new IOException("io");
    assertSame(io, AdException.wrapIo(io).getCause());
    // wrapIo keeps the cause but sets no message of its own.
    assertNull(AdException.wrapIo(io).getMessage());
    RuntimeException runtime = new RuntimeException();
    assertSame(runtime, AdException.wrapRuntime(runtime).getCause());
    assertSame(runtime, AdException.wrapException(runtime, 404).getCause());
    assertEquals("Unhandled format: 44100 Hz, 2 channels in encoding 2",
        new UnsupportedAudioFormatException(44100, 2, 2).getMessage());
  }

  @Test
  public void runnablesForwardToTheirTargets() throws Exception {
    // Runs tasks inline on the calling thread, so everything in this test is synchronous.
    Executor executor = Runnable::run;
    ExecutorFactory executors = new ExecutorFactory(() -> executor);
    assertSame(executor, ((ExecutorHolder) executors.get()).executor);
    // Each get makes a new holder, even though all of them wrap the same executor.
    assertNotSame(executors.get(), executors.get());
    int[] processed = {0};
    new ControllerRunnable(new Controller() {
      public void process() {
        processed[0]++;
      }

      public void destroy() {}
    }).run();
    assertEquals(1, processed[0]);
    ServiceHolder holder = new ServiceHolder();
    ServiceCallback callback = new ServiceCallback() {};
    ServiceCallback[] received = {null};
    CallbackRunnable runnable = new CallbackRunnable(holder, callback);
    // The delegate is set only after the runnable has been built, and the callback still arrives,
    // so the runnable reads holder.delegate when it runs.
    holder.delegate = c -> received[0] = c;
    runnable.run();
    assertSame(callback, received[0]);
  }
}
