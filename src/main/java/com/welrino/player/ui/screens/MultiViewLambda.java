/*
 * Binds an int index and two captured values to a no-argument action. The constructor used fixes
 * kind. Kind 0 forwards the index and two c0_2 values to a multiview swap helper. Kind 1 calls a
 * on a k3.h_2 with the index and a String.
 */
package com.welrino.player.ui.screens;

import O.c0_2;

/** No-argument actions over an index and two captured values; the constructor picks the target. */
public final class MultiViewLambda implements b3.a_2 {
    /**
     * Holds a c0_2 for kind 0 and a k3.h_2 for kind 1. invoke casts it back by kind.
     */
    public final Object $owner;
    /**
     * A c0_2 for kind 0 and a String for kind 1.
     */
    public final Object $second;
    public final int $this_assignSourceToCell;
    public final int kind;

    public MultiViewLambda(int index, c0_2 owner, c0_2 second) {
        this.kind = 0;
        this.$this_assignSourceToCell = index;
        this.$owner = owner;
        this.$second = second;
    }

    public MultiViewLambda(k3.h_2 owner, String second, int index) {
        this.kind = 1;
        this.$owner = owner;
        this.$second = second;
        this.$this_assignSourceToCell = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MultiViewScreenKt.swapCells$lambda$22$lambda$15$lambda$14(this.$this_assignSourceToCell, (c0_2) this.$owner, (c0_2) this.$second);
            default:
                // Calls a on the captured owner with the stored index and string, and returns its
                // result directly.
                return ((k3.h_2) this.$owner).a(this.$this_assignSourceToCell, (String) this.$second);
        }
    }
}
