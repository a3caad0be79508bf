/*
 * Launches an action through the registration held by the wrapped a_2 launcher.
 */
package d;

import O2.o_2;

import java.io.Serializable;

public final class i_2 extends f.c_2 {
    public final a_2 a;

    public i_2(a_2 launcher) {
        this.a = launcher;
    }

    @Override // f.c_2
    public final void a(Serializable action) {
        f.h_2 registration = this.a.a;
        o_2 result;
        if (registration != null) {
            registration.a(action);
            result = o_2.a;
        } else {
            result = null;
        }
        // A null registration leaves result null. Calling before the launcher's field a is set
        // therefore throws IllegalStateException.
        if (result == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }
}
