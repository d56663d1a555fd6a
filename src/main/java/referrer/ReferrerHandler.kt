package referrer

/**
 * Marks a handler of the install-referrer read (com.applovin.exoplayer2.a.o_2 kind 18 is one).
 */
interface ReferrerHandler
