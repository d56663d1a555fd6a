/*
 * Pairs a required Section with a FormField that may be null.
 */
package app.data

data class SectionFieldMapping(
    val section: Section,
    val field: FormField?
)
