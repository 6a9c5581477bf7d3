package app.ads.core;

/**
 * Thrown for an unhandled combination of sample rate, channel count and encoding.
 */
public final class UnsupportedAudioFormatException extends Exception {
  public UnsupportedAudioFormatException(int sampleRate, int channelCount, int encoding) {
    // For example, (44100, 2, 2) gives "Unhandled format: 44100 Hz, 2 channels in encoding 2".
    super(
        "Unhandled format: "
            + sampleRate
            + " Hz, "
            + channelCount
            + " channels in encoding "
            + encoding);
  }
}
