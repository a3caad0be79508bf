/*
 * Packs the arguments of a screen restart call into one object. Its two-argument invoke takes a
 * composer and an Integer change mask and forwards them, with the stored values, to one of three
 * screen restart functions chosen by id.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

public final class ComposableLambdaDispatcher implements b3.e_2 {
    public final int id;
    public final Object firstArg;
    public final Object secondArg;
    public final boolean flag;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The id comes last here but is the first field. Callers must pass it in this position or the
     * wrong restart function runs.
     */
    public ComposableLambdaDispatcher(Object firstArg, Object secondArg, boolean flag, int changedFlags, int defaultFlags, int id) {
        this.id = id;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // b3.e_2
    public final Object invoke(Object composer, Object changed) {
        // Id 0 goes to guideContentRestart and id 1 to guideRowRestart, and both expect an
        // AppViewModel and a D1.r_2. Every other id, not only 2, reaches serviceBlockedRestart,
        // which expects a String and a b3.a_2. If the id and the field types do not match, the
        // cast throws ClassCastException.
        switch (this.id) {
            default:
                O.m_2 save = (O.m_2) composer;
                // changed must be an Integer. A null value throws NullPointerException when it is
                // unboxed.
                int intValue = ((Integer) changed).intValue();
                return ServiceBlockedScreenKt.serviceBlockedRestart((String) this.firstArg, (b3.a_2) this.secondArg, this.flag, this.changedFlags, this.defaultFlags, save, intValue);
            case 1:
                O.m_2 save2 = (O.m_2) composer;
                int intValue2 = ((Integer) changed).intValue();
                return MyGuideScreenKt.guideRowRestart((AppViewModel) this.firstArg, (D1.r_2) this.secondArg, this.flag, this.changedFlags, this.defaultFlags, save2, intValue2);
            case 0:
                O.m_2 save3 = (O.m_2) composer;
                int intValue3 = ((Integer) changed).intValue();
                return MyGuideScreenKt.guideContentRestart((AppViewModel) this.firstArg, (D1.r_2) this.secondArg, this.flag, this.changedFlags, this.defaultFlags, save3, intValue3);
        }
    }
}
