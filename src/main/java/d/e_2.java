/*
 * A c.C_2 whose b() reads the current b3.a_2 from the f0_2 holder at call time and runs it.
 */
package d;

import O.f0_2;

import c.C_2;

public final class e_2 extends C_2 {
    public final f0_2 d;

    public e_2(boolean enabled, f0_2 action) {
        super(enabled);
        this.d = action;
    }

    @Override // c.C_2
    public final void b() {
        ((b3.a_2) this.d.getValue()).invoke();
    }
}
