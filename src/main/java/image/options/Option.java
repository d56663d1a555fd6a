package image.options;

/**
 * The option a default image.compress.BitmapCompressor holds.
 */
public enum Option {
    DEFAULT
}
