// Stand-in for the base of the ironSource SDK's event managers (obfuscated name b), which is not
// served: r is the manager's event type, q its format, s its server key; a() starts it, which in
// the stand-in sends nothing anywhere. Subclasses decide what each event gets.
package com.ironsource.mediationsdk.a;

import java.util.ArrayList;

public abstract class b {

    public String r;
    public int q;
    public String s;

    public void a() {
    }

    public abstract String d(int action);

    public abstract boolean d(c_2 event);

    public abstract void a(ArrayList<c_2> events);

    public abstract void b();

    public abstract boolean c(c_2 event);

    public abstract int e(c_2 event);

    public abstract boolean f(c_2 event);

    public abstract boolean g(c_2 event);
}
