package image.options;

/**
 * A quality and an option, as image.compress.BitmapCompressor.toOptions gives them.
 */
public final class Options {

    public final int quality;
    public final Option option;

    public Options(int quality, Option option) {
        this.quality = quality;
        this.option = option;
    }
}
