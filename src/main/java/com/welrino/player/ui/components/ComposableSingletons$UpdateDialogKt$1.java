/*
 * Draws the update dialog title as one N0_2.b text call with k_2.k as one of its options and null,
 * zero or false in most other positions; its one INSTANCE is wrapped by
 * ComposableSingletons$UpdateDialogKt.
 */
package com.welrino.player.ui.components;

import L.N0_2;

import N0.k_2;

import O.m_2;
import O.q_2;

final class ComposableSingletons$UpdateDialogKt$1 implements b3.e_2 {
    public static final ComposableSingletons$UpdateDialogKt$1 INSTANCE = new ComposableSingletons$UpdateDialogKt$1();

    public ComposableSingletons$UpdateDialogKt$1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Number.intValue accepts any numeric box, not only Integer, before the typed overload
        // runs, and the bridge then returns o_2.a.
        invoke((m_2) obj, ((Number) obj2).intValue());
        return O2.o_2.a;
    }

    public final void invoke(m_2 composer, int i) {
        // Skip when nothing changed and the composer allows skipping
        if ((i & 3) == 2) {
            q_2 impl = (q_2) composer;
            if (impl.F()) {
                impl.S();
                return;
            }
        }
        k_2 weight = k_2.g;
        N0_2.b("NOVAPLAY Update Available", null, 0L, 0L, null, k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038);
    }
}
