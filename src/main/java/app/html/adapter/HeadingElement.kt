/*
 * Heading element whose level selects one of six header view types.
 */
package app.html.adapter

class HeadingElement(
    text: String,
    imageUrl: String?,
    val level: Int
) : HeaderElement(
    text,
    imageUrl
) {

    /**
     * Out-of-range levels become 0; type() maps 0–4 to 9901–9905 and anything else to 9906.
     */
    constructor(text: String, level: Int) : this(text, null, if (level in 1..5) level else 0)

    public override fun type(): Int {
        return when (level) {
            0 -> 9901
            1 -> 9902
            2 -> 9903
            3 -> 9904
            4 -> 9905
            else -> 9906
        }
    }
}
