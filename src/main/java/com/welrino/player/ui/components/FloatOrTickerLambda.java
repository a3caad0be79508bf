/*
 * Adapts a one-argument callback to two handlers: variant 0 passes a Float and the captured O.b0_2
 * to UpdateDialogKt$UpdateDialog$2$1$1$1.setValue, and every other variant passes a U0.b_2 with
 * the captured r.c_2 to TickerBannerKt.onTickerUpdate.
 */
package com.welrino.player.ui.components;

import O.b0_2;

import kotlin.jvm.functions.Function1;

public final class FloatOrTickerLambda implements Function1 {

    public final int variant;
    public final Object target;

    public FloatOrTickerLambda(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                // Unboxing the argument means a null value throws NullPointerException here.
                float fraction = (Float) value;
                b0_2 progress = (b0_2) this.target;
                return UpdateDialogKt$UpdateDialog$2$1$1$1.setValue(progress, fraction);
            default:
                U0.b_2 layoutCoords = (U0.b_2) value;
                return TickerBannerKt.onTickerUpdate((r.c_2) this.target, layoutCoords);
        }
    }
}
