package app.ads.core;

/** Runnable that lets the controller do its processing. */
public final class ControllerRunnable implements Runnable {

  public final Controller controller;

  public ControllerRunnable(Controller controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    // process runs on whichever thread runs this runnable.
    this.controller.process();
  }
}
