/*
 * Robolectric tests for Android-facing ad helpers, run with the application as context. They cover
 * a picture frame's parcel round trip and equality, a parcel-wrapping creator, a receiver that
 * tracks whether the user is present, listeners on the view tree observer, the web view factory
 * with its clients and teardown, and the request provider, which carries the config and params
 * through to the loaded ad.
 */
package app.ads.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewTreeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void pictureFrameParcelRoundTrip() {
    AttachedPictureFrame frame = new AttachedPictureFrame("image/png", new byte[] {1, 2});
    Parcel parcel = Parcel.obtain();
    frame.writeToParcel(parcel, 0);
    // A parcel must be rewound after writing, or the creator would read from the end and get no
    // data.
    parcel.setDataPosition(0);
    AttachedPictureFrame copy = AttachedPictureFrame.CREATOR.createFromParcel(parcel);
    assertEquals(frame, copy);
    assertEquals(frame.hashCode(), copy.hashCode());
    // Equality compares the bytes themselves: {1, 2} and {1} differ even though the MIME type is
    // the same.
    assertNotEquals(frame, new AttachedPictureFrame("image/png", new byte[] {1}));
  }

  @Test
  public void wrapperCreatorUsesParcel() {
    Parcel parcel = Parcel.obtain();
    WrapperCreator creator = new WrapperCreator();
    assertSame(parcel, creator.createFromParcel(parcel).parcel);
    // newArray only sizes the array; it holds three null slots.
    assertEquals(3, creator.newArray(3).length);
  }

  @Test
  public void screenStateReceiverSetsPresence() {
    DeviceSignals owner = new DeviceSignals();
    // The receiver only needs its owner to set the flag; the second argument may be null here.
    ScreenStateReceiver receiver = new ScreenStateReceiver(owner, null);
    // ACTION_USER_PRESENT sets the flag, and ACTION_SCREEN_OFF then clears it.
    receiver.onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));
    assertTrue(owner.userPresent);
    receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
    assertFalse(owner.userPresent);
  }

  @Test
  public void layoutAndScrollListenersFire() {
    View view = new View(context);
    int[] calls = new int[2];
    ViewListeners.addGlobalLayoutListener(view, () -> calls[0]++);
    ViewListeners.addScrollListener(view, () -> calls[1]++);
    ViewTreeObserver observer = view.getViewTreeObserver();
    observer.dispatchOnGlobalLayout();
    // Called through reflection because ViewTreeObserver has no public method to dispatch a scroll
    // change.
    ReflectionHelpers.callInstanceMethod(observer, "dispatchOnScrollChanged");
    // Each listener must fire exactly once, for one dispatch each.
    assertArrayEquals(new int[] {1, 1}, calls);
  }

  @Test
  public void webViewMadeWithClientsAndDestroyed() {
    // Most arguments are null, false or an empty string, which shows that the creator needs none
    // of them to build the web view and attach both clients.
    AdWebViewWrapper view = (AdWebViewWrapper) new WebViewCreator(context, null, "", false,
        false, null, null, null, null, null, null, false).call();
    assertNotNull(view.webView.getWebViewClient());
    // The chrome client points back at the wrapper, not at the inner WebView.
    assertSame(view, ((AdWebChromeClient) view.webView.getWebChromeClient()).webView);
    int[] destroyed = {0};
    view.controller = new Controller() {
      public void process() {}

      public void destroy() {
        destroyed[0]++;
      }
    };
    // onCleanup must reach the controller's destroy exactly once.
    new WebViewDestroyer(view).onCleanup();
    assertEquals(1, destroyed[0]);
  }

  @Test
  public void requestProviderLoadsBuiltRequest() {
    AdConfig config = new AdConfig();
    Bundle params = new Bundle();
    LoadedAd ad = new AdRequestProvider(new AdComponent(), new TokenFactory() {},
        new RequestBuilder(), new SignalSource() {}).buildRequest(config, params).get();
    // The config and params are passed through by reference, not copied.
    assertSame(config, ad.request.adConfig);
    assertSame(params, ad.request.params);
  }
}
