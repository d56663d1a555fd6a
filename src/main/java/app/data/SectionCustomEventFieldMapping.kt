/*
 * Pairs a CustomEventField with a Section that may be null.
 */
package app.data

data class SectionCustomEventFieldMapping(
    val section: Section?,
    val field: CustomEventField
)
