/*
 * Wraps one captured c0_2 in a no-argument action. Kind 0 calls MultiViewScreenKt.resetCell, and
 * any other kind calls NewsScreenKt.resetScrollIndex.
 */
package com.welrino.player.ui.screens;

import O.c0_2;

/** No-argument actions over one captured value. */
public final class NewsListLambda implements b3.a_2 {
    public final c0_2 $player;
    public final int kind;

    public NewsListLambda(c0_2 player, int kind) {
        this.kind = kind;
        this.$player = player;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MultiViewScreenKt.resetCell$lambda$32(this.$player);
            default:
                return NewsScreenKt.resetScrollIndex$lambda$75(this.$player);
        }
    }
}
