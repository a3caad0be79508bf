/*
 * Draws a single T_2.a element labelled Dismiss in the brand muted colour, the same call as the
 * CommonKt variant; its one INSTANCE is wrapped by ComposableSingletons$TickerBannerKt.
 */
package com.welrino.player.ui.components;

import L.T_2;

import O.m_2;
import O.q_2;

import com.welrino.player.ui.theme.ThemeKt;

final class ComposableSingletons$TickerBannerKt$1 implements b3.e_2 {
    public static final ComposableSingletons$TickerBannerKt$1 INSTANCE = new ComposableSingletons$TickerBannerKt$1();

    public ComposableSingletons$TickerBannerKt$1() {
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
        T_2.a(d3.a_2.q(), "Dismiss", null, ThemeKt.getBrandMuted(), composer, 48, 4);
    }
}
