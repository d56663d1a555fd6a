/*
 * A single preconfigured instance of b whose overrides all return fixed results or do nothing: an
 * empty string, true, false or 1.
 */
package com.ironsource.mediationsdk.a

import java.util.ArrayList

class g_2 private constructor() : b() {

    companion object {
        @JvmField
        val w = g_2()

        init {
            // The fields r, q and s are set before w.a() runs, so that call sees the configured
            // values.
            w.r = "outcome"
            w.q = 0
            w.s = "PXL"
            w.a()
        }
    }

    override fun d(action: Int): String = ""

    override fun d(outcomeEvent: c_2): Boolean {
        return true
    }

    override fun a(outcomeEvents: ArrayList<c_2>) {
    }

    override fun b() {
    }

    override fun c(event: c_2): Boolean {
        return false
    }

    override fun e(event: c_2): Int {
        return 1
    }

    override fun f(event: c_2): Boolean {
        return false
    }

    override fun g(event: c_2): Boolean {
        return false
    }

}
