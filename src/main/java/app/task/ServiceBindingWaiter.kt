/*
 * Lets a caller wait on a one-count latch until a bind attempt settles. A connection stores the
 * binder before releasing the latch, while a null binding releases it with binder still null.
 */
package app.task

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class ServiceBindingWaiter : ServiceConnection {
    val latch: CountDownLatch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        binder = serviceBinder
        latch.countDown()
    }

    override fun onNullBinding(name: ComponentName) {
        latch.countDown()
    }

    /**
     * A disconnection changes neither binder nor latch.
     */
    override fun onServiceDisconnected(name: ComponentName) {

    }
}
