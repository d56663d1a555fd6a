package callbacks

/** Told when the device gains or loses its network connection. */
fun interface ConnectivityListener {
    fun onConnectivityChanged(isConnected: Boolean)
}
