package network

import retrofit2.Call

/**
 * A call whose outcome is handed to its callback on a callback executor (androidx.room.d_2 runs
 * the delivery, cases 17 and up); delegate is the call that does the work.
 */
class CallDispatcher(@JvmField val delegate: Call<*>)
