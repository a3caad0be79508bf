/*
 * Restarts one of three ClockOverlayKt groups selected by kind, passing the stored clock style,
 * three booleans and an int in the same order to each, followed by the composer and the int given
 * to invoke.
 */
package com.welrino.player.ui.components;

import O.m_2;

public final class ClockOverlayLambda implements b3.e_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final ClockStyle style;
    public final boolean reload;
    public final boolean refresh;
    public final boolean isLoading;
    public final int value;

    /**
     * The last parameter is kind and the one before it the stored int, so new
     * ClockOverlayLambda(style, true, false, false, 4, 1) calls restartGroup1(style, true, false,
     * false, 4, composer, intValue).
     */
    public ClockOverlayLambda(ClockStyle clockStyle, boolean z, boolean z2, boolean z3, int i, int i2) {
        this.kind = i2;
        this.style = clockStyle;
        this.reload = z;
        this.refresh = z2;
        this.isLoading = z3;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ClockStyle clockStyle = this.style;
        m_2 composer = (m_2) obj;
        int intValue = (Integer) obj2;
        // Kinds other than 0 and 1, negatives included, fall to restartGroup2.
        switch (i) {
            case 0:
                return ClockOverlayKt.restartGroup0(clockStyle, this.reload, this.refresh, this.isLoading, this.value, composer, intValue);
            case 1:
                return ClockOverlayKt.restartGroup1(clockStyle, this.reload, this.refresh, this.isLoading, this.value, composer, intValue);
            default:
                return ClockOverlayKt.restartGroup2(clockStyle, this.reload, this.refresh, this.isLoading, this.value, composer, intValue);
        }
    }
}
