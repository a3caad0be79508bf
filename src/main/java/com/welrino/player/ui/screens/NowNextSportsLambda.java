/*
 * Builds list content for three screens from the same four captured values. Variants 0 and 1 take
 * a y.s_2 scope and call the now/next or recordings builder with (first, model, state, second,
 * scope). Variant 2 takes a z.u_2 and calls SportsScreenKt.addSportItems with (first, second,
 * model, state, column).
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function1;

public final class NowNextSportsLambda implements Function1 {
    public final int variant;
    public final f0_2 first;
    public final AppViewModel model;
    public final D1.r_2 state;
    public final f0_2 second;

    /**
     * The caller supplies the variant here; values other than 0 and 1 also reach the sports branch
     * and then expect a z.u_2 argument.
     */
    public NowNextSportsLambda(f0_2 first, AppViewModel model, D1.r_2 state, f0_2 second, int variant) {
        this.variant = variant;
        this.first = first;
        this.model = model;
        this.state = state;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                y.s_2 scope = (y.s_2) value;
                AppViewModel model = this.model;
                D1.r_2 state = this.state;
                return NowNextScreenKt.addNowNextItems(this.first, model, state, this.second, scope);
            case 1:
                y.s_2 scope2 = (y.s_2) value;
                AppViewModel model2 = this.model;
                D1.r_2 state2 = this.state;
                return RecordingsScreenKt.addRecordingItems(this.first, model2, state2, this.second, scope2);
            default:
                // This branch casts to z.u_2, so passing a y.s_2 scope here fails with
                // ClassCastException.
                z.u_2 column = (z.u_2) value;
                f0_2 second = this.second;
                AppViewModel model3 = this.model;
                return SportsScreenKt.addSportItems(this.first, second, model3, this.state, column);
        }
    }

    /**
     * Fixes the variant at 2; its parameter order (model, state, first, second) differs from the
     * five-argument constructor.
     */
    public NowNextSportsLambda(AppViewModel model, D1.r_2 state, f0_2 first, f0_2 second) {
        this.variant = 2;
        this.first = first;
        this.second = second;
        this.model = model;
        this.state = state;
    }
}
