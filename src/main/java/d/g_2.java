/*
 * Holds one shared A_2, built once at class load from W_2.k and b_2.h.
 */
package d;

import O.A_2;
import O.W_2;

public abstract class g_2 {
    public static final A_2 a;

    static {
        b_2 factory = b_2.h;
        W_2 policy = W_2.k;
        a = new A_2(policy, factory);
    }
}
