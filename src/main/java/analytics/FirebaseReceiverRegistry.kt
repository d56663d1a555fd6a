package analytics

/**
 * Module instance of the singleton component for the weather repository. It holds no state.
 */
class FirebaseReceiverRegistry
