/*
 * Captures a c0_2 and an f0_2 so that a multiview action can run later with no arguments. kind
 * picks one of four static MultiViewScreenKt helpers, and each receives the two captures in the
 * same order, c0_2 first.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

/** No-argument multiview actions over a captured value and a state. */
public final class MultiViewRouteLambda implements b3.a_2 {
    public final f0_2 $currentRoute;
    public final c0_2 $pid;
    public final int kind;

    /**
     * A shortcut for kind 2, the MultiViewScreen target. It stores the same two captures as the
     * three-argument form.
     */
    public MultiViewRouteLambda(c0_2 pid, f0_2 currentRoute) {
        this.kind = 2;
        this.$currentRoute = currentRoute;
        this.$pid = pid;
    }

    /**
     * Any int is accepted as kind. Values outside 0 to 2 select the default branch.
     */
    public MultiViewRouteLambda(c0_2 pid, f0_2 currentRoute, int kind) {
        this.kind = kind;
        this.$pid = pid;
        this.$currentRoute = currentRoute;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MultiViewScreenKt.assignSourceToCell$lambda$28$lambda$25(this.$pid, this.$currentRoute);
            case 1:
                return MultiViewScreenKt.applyCellSource$lambda$41$lambda$37$lambda$36(this.$pid, this.$currentRoute);
            case 2:
                return MultiViewScreenKt.MultiViewScreen$lambda$25(this.$pid, this.$currentRoute);
            // Kind 3 and any value outside 0 to 2 reach bindCellSource.
            default:
                return MultiViewScreenKt.bindCellSource$lambda$58$lambda$55$lambda$54(this.$pid, this.$currentRoute);
        }
    }
}
