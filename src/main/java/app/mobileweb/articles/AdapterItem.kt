package app.mobileweb.articles

/**
 * One row of an ArticleAdapter. viewType is one of the adapter's TYPE_ values and picks the layout
 * and holder of the row.
 */
abstract class AdapterItem(val viewType: Int)
