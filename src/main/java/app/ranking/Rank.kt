package app.ranking

/** Something that takes its place in a list by its order, lowest first (app.session.SortComparator kind 2). */
interface Rank {
    val order: Int
}
