package app.articles

/**
 * Sort order of an article feed tab: NEW the newest articles, RPM the most read. The lowercase
 * name is the feed's section id.
 */
enum class EventListener2 {
    NEW,
    RPM
}
