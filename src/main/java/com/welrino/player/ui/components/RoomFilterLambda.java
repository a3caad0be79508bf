/*
 * Applies each f0.q_2 argument to one shared f0_2 state through CommonKt.updateFromEvent for kind
 * 0 or RoomPickerKt.updateFromEvent for any other kind.
 */
package com.welrino.player.ui.components;

import O.f0_2;

import f0.q_2;

public final class RoomFilterLambda implements b3.c_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final f0_2 state;

    /**
     * Order is (kind, state), unlike the settings classes.
     */
    public RoomFilterLambda(int i, f0_2 mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CommonKt.updateFromEvent(this.state, (q_2) obj);
            default:
                return RoomPickerKt.updateFromEvent(this.state, (q_2) obj);
        }
    }
}
