/*
 * Runs the handler in a coroutine started on the given scope, which works with a channel created
 * here. a() shuts down both.
 */
package d;

import java.util.concurrent.CancellationException;

import m3.A_2;
import m3.s0_2;

public final class l_2 {
    public final o3.e_2 b;
    public final s0_2 c;
    public boolean a;

    public l_2(r3.e_2 scope, boolean initialEnabled, b3.e_2 handler) {
        this.a = initialEnabled;
        // The channel uses the SUSPEND overflow policy, so senders wait when it is full.
        o3.e_2 channel = g0.k_2.a(-2, 4, o3.a_2.SUSPEND);
        this.b = channel;
        this.c = A_2.s(scope, null, null, new k_2(handler, this, null), 3);
    }

    /**
     * Passes an "onBack cancelled" CancellationException to the channel first, then cancels the
     * coroutine job c.
     */
    public final void a() {
        CancellationException cause = new CancellationException("onBack cancelled");
        this.b.j(cause, true);
        this.c.b(null);
    }
}
