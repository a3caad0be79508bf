/*
 * Runs one of three no-argument actions on a stored target selected by kind: two state updates
 * that take the target as f0_2, and a MainActivity.handleAction call.
 */
package com.welrino.player.ui;

import O.f0_2;

import b3.a_2;

public final class ActionThunk implements a_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final Object target;

    /**
     * Kind and target must agree: kinds 0 and 1 need an f0_2 target, any other kind a
     * MainActivity, or invoke throws ClassCastException.
     */
    public ActionThunk(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppRootKt$AppRoot$9.updateState((f0_2) this.target);
            case 1:
                return AppRootKt.updateState((f0_2) this.target);
            default:
                return MainActivity.handleAction((MainActivity) this.target);
        }
    }
}
