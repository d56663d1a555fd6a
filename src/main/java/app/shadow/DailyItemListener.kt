package app.shadow

/**
 * A row of the daily forecast list. The daily card binding finds the rows of one list by this id,
 * so only one of them is expanded at a time.
 */
interface DailyItemListener {
    val uniqueId: String
}
