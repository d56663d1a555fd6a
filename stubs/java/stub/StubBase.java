// Stand-in for the base class of Play services' binder stubs (an internal class, not public API).
// Written from the app's use (dynamiclinks.client.DynamicLinksStub extends it): a Binder that is
// its own interface.
package stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class StubBase extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
