/*
 * Holds three state values and runs one of three single-argument handlers. The four-argument
 * constructor takes kind from the caller, 0 or 1 for the two key handlers. The three-argument
 * constructor always sets 2, for the search callback.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

// Key handlers of the player and the search callback of the master lineup, chosen by kind.
public final class ScreenActionFunction implements b3.c_2 {
    public final int kind;
    public final f0_2 primary;
    public final c0_2 secondary;
    public final f0_2 tertiary;

    /**
     * Arguments arrive as kind, secondary, primary, tertiary, not in field order.
     */
    public ScreenActionFunction(int kind, c0_2 secondary, f0_2 primary, f0_2 tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    f0_2 tertiary = this.tertiary;
                    g0.d_2 event = (g0.d_2) o;
                    // Key handlers receive primary, secondary, tertiary, while the search callback
                    // receives primary, tertiary, secondary.
                    return PlayerScreenKt$PlayerScreen$32$1.onKeyEvent(primary, this.secondary, tertiary, event);
                }
            case 1:
                {
                    f0_2 tertiary = this.tertiary;
                    g0.d_2 event = (g0.d_2) o;
                    return PlayerScreenKt$VodTransportBar$1$1$3$1.onKeyEvent(primary, this.secondary, tertiary, event);
                }
            // Any kind other than 0 or 1 reaches here. A kind of 2 passed to the first constructor
            // therefore also runs the search callback and needs a String argument.
            default:
                {
                    c0_2 secondary = this.secondary;
                    String s = (String) o;
                    return MasterLineupScreenKt.onSearchSubmitted(primary, this.tertiary, secondary, s);
                }
        }
    }

    public ScreenActionFunction(f0_2 primary, f0_2 tertiary, c0_2 secondary) {
        kind = 2;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }
}
