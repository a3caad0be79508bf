/*
 * Turns a no-argument call into one of four handler calls chosen by variant. Variants 0 to 2 treat
 * the captured target as a Function0 and hand it to a runCallback, while any other variant treats
 * it as an O.b0_2 for updateState.
 */
package com.welrino.player.ui.components;

import O.b0_2;

import kotlin.jvm.functions.Function0;

public final class NullaryActionLambda implements Function0 {
    public final int variant;
    public final Object target;

    public NullaryActionLambda(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return UpdateDialogKt$UpdateDialog$3.runCallback((Function0) this.target);
            case 1:
                return RoomPickerKt.runCallback((Function0) this.target);
            case 2:
                return UpdateDialogKt.runCallback((Function0) this.target);
            // Variant 3 and any unlisted value land here, so a Function0 target paired with such a
            // variant fails the cast.
            default:
                return UpdateDialogKt$UpdateDialog$4.updateState((b0_2) this.target);
        }
    }
}
