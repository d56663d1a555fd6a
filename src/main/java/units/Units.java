/*
 * Measurement systems, each carrying a lowercase string in value.
 */
package units;

public enum Units {
    IMPERIAL("imperial"),
    METRIC("metric"),
    STANDARD("standard");

    public final String value;

    Units(String str) {
        this.value = str;
    }
}
