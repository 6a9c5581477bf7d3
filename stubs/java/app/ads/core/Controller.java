// Stand-in for the ad SDK's Controller type.
package app.ads.core;

/** Does its processing, and is also what a web view's controller is destroyed through. */
public interface Controller {
  void process();

  void destroy();
}
