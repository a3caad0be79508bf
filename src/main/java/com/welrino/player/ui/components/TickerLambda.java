/*
 * Shares one c0_2 state between ticker layout (kind 0, with an x0.r_2 argument) and ticker drawing
 * (any other kind, with an H_2 argument) in TickerBannerKt.
 */
package com.welrino.player.ui.components;

import I0.H_2;

import O.c0_2;

public final class TickerLambda implements b3.c_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final c0_2 state;

    /**
     * Order is (state, kind).
     */
    public TickerLambda(c0_2 playerHandle, int i) {
        this.kind = i;
        this.state = playerHandle;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TickerBannerKt.updateTickerLayout(this.state, (x0.r_2) obj);
            default:
                return TickerBannerKt.drawTicker(this.state, (H_2) obj);
        }
    }
}
