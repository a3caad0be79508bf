/*
 * Wraps a b3.c_2 callback and an f0_2 into a one-argument item handler. The order of the two
 * constructor arguments alone fixes kind. Kind 0 casts the item to E.W_2 for the movies search
 * sheet. Kind 1 casts it to y.s_2 for the multiview source picker.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

/** One-argument item lambdas capturing a callback and a state; the constructor order picks the target. */
public final class ScreenSheetLambda implements b3.c_2 {
    public final b3.c_2 $onOpenSearchResult;
    public final f0_2 $vod;
    public final int kind;

    public ScreenSheetLambda(b3.c_2 onOpenSearchResult, f0_2 vod) {
        this.kind = 0;
        this.$onOpenSearchResult = onOpenSearchResult;
        this.$vod = vod;
    }

    /**
     * Passing the state first selects kind 1, so a call site that swaps the arguments switches to
     * the picker target.
     */
    public ScreenSheetLambda(f0_2 vod, b3.c_2 onOpenSearchResult) {
        this.kind = 1;
        this.$vod = vod;
        this.$onOpenSearchResult = onOpenSearchResult;
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.kind) {
            case 0:
                // The callback goes before the state here, while the picker target below takes
                // them the other way round.
                return MoviesScreenKt$SearchSheet$2.SearchSheet$lambda$106$lambda$104$lambda$100$lambda$99$lambda$98(this.$onOpenSearchResult, this.$vod, (E.W_2) item);
            default:
                return MultiViewScreenKt.selectPickerSource$lambda$36$lambda$33$lambda$32(this.$vod, this.$onOpenSearchResult, (y.s_2) item);
        }
    }
}
