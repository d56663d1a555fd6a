package m2;

/**
 * One of the app's merged helper objects; kind tells which role an instance plays.
 * app.constants.Constants2.DEFAULT_SHADOW is the shared instance of kind 22, and nothing reads
 * more of it.
 */
public final class e_2 {

    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
