package app.transport

import com.google.android.datatransport.runtime.TransportContext

/** A transport of events to one backend; backend names the backend and the events' priority. */
class TransportImpl(@JvmField val backend: TransportContext)
