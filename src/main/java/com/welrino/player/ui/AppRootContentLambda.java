/*
 * Restarts one of four composable groups, three in AppRootKt and one in MainActivityKt, passing
 * the stored changed value ahead of the two invoke arguments.
 */
package com.welrino.player.ui;

import O.m_2;

public final class AppRootContentLambda implements b3.e_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final int changed;

    /**
     * Order is (changed, kind), so new AppRootContentLambda(7, 2) calls AppRootKt.restartGroup2(7,
     * composer, intValue).
     */
    public AppRootContentLambda(int i, int i1) {
        this.kind = i1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        m_2 composer = (m_2) obj;
        // Cast and unboxing happen before the switch, so a null or non-Integer second argument
        // fails for every kind.
        int intValue = (Integer) obj2;
        switch (kind) {
            case 0:
                return AppRootKt.restartGroup0(this.changed, composer, intValue);
            case 1:
                return AppRootKt.restartGroup1(this.changed, composer, intValue);
            case 2:
                return AppRootKt.restartGroup2(this.changed, composer, intValue);
            default:
                return MainActivityKt.restartGroup(this.changed, composer, intValue);
        }
    }
}
