package offer.cache

/**
 * Loader of the offer icons for the offer lists, provided by CpaOffersApplicationModule next to
 * the icon cache it reads. Its request queue, pending-request maps and main-thread handler are set
 * up in the module; no screen of the app asks it for an icon.
 */
class IconLoader
