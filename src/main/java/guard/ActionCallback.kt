package guard

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/** Work run inside the event store's critical section: datatransport's CriticalSection. */
typealias ActionCallback = SynchronizationGuard.CriticalSection<Any?>
