/*
 * Stores an event, two floats and a config. On invoke it passes them with the argument, cast to
 * the same type as event, to the grid offset function when kind is 0, or to the cell offset
 * function for any other kind.
 */
package com.welrino.player.ui.screens;

// Computes an offset on the movie network or news screen, chosen by kind.
public final class FloatEventFunction implements b3.c_2 {
    public final int kind;
    public final U0.b_2 event;
    public final float startValue;
    public final float endValue;
    public final s.C0_2 config;

    public FloatEventFunction(U0.b_2 event, float startValue, float endValue, s.C0_2 config, int kind) {
        this.kind = kind;
        this.event = event;
        this.startValue = startValue;
        this.endValue = endValue;
        this.config = config;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        U0.b_2 receiver = (U0.b_2) o;
        switch (kind) {
            case 0:
                return MovieNetworkScreenKt.gridOffset(event, startValue, endValue, config, receiver);
            default:
                return NewsScreenKt.cellOffset(event, startValue, endValue, config, receiver);
        }
    }
}
