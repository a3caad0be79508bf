/*
 * Binds a pane index and a one-argument source so that a no-argument invoke can call the multi
 * view click or long-click handler for that pane.
 */
package com.welrino.player.ui.screens;

// Pane action for a given index; kind selects which action.
public final class MultiViewThunk implements b3.a_2 {
    public final b3.c_2 source;
    public final int index;
    public final int kind;

    /**
     * The constructor takes index before kind; kind 0 selects the click handler and every other
     * value selects the long-click handler.
     */
    public MultiViewThunk(int index, int kind, b3.c_2 source) {
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { b3.c_2 localsource = this.source;
              int lambdaidx = this.index;
            return MultiViewScreenKt.onPaneClick(localsource, lambdaidx);
            }
            default: { b3.c_2 localsource = this.source;
              int lambdaidx = this.index;
            return MultiViewScreenKt.onPaneLongClick(localsource, lambdaidx);
            }
        }
    }
}
