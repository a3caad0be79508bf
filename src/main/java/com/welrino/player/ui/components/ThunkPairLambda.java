/*
 * Runs one of two no-argument actions on a pair of stored objects: a room selection that passes
 * value to a c_2 target, or an update of two f0_2 states.
 */
package com.welrino.player.ui.components;

import O.f0_2;

public final class ThunkPairLambda implements b3.a_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * Kind sits between the two objects; kind 0 needs a c_2 and a String, any other kind two f0_2
     * values.
     */
    public ThunkPairLambda(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RoomPickerKt$RoomPicker$1$1.select((b3.c_2) this.target, (String) this.value);
            default:
                return TvEditFieldKt.updateStates((f0_2) this.target, (f0_2) this.value);
        }
    }
}
