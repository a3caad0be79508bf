/*
 * Captures twelve inputs of the guide content. On each invoke it passes them in constructor order
 * to the guide content function, with the single argument, cast to y.s_2, as the last parameter.
 * The fields are final, so every call sees the same captured values.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

// Builds the guide content of the EPG screen.
public final class EpgStateFunction implements b3.c_2 {
    public final f0_2 query;
    public final AppViewModel viewModel;
    public final long timeout;
    public final s.C0_2 config;
    public final GStyle style;
    public final f0_2 stateK;
    public final c0_2 stateL;
    public final f0_2 stateM;
    public final f0_2 stateN;
    public final f0_2 stateO;
    public final f0_2 stateP;
    public final O.d1_2 scope;

    public EpgStateFunction(f0_2 query, AppViewModel viewModel, long timeout, s.C0_2 config, GStyle style,
            f0_2 stateK, c0_2 stateL, f0_2 stateM, f0_2 stateN, f0_2 stateO, f0_2 stateP, O.d1_2 scope) {
        this.query = query;
        this.viewModel = viewModel;
        this.timeout = timeout;
        this.config = config;
        this.style = style;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object o) {
        y.s_2 itemScope = (y.s_2) o;
        // Copying fields to locals does not change what is passed, because the values come from
        // the same final fields.
        GStyle style = this.style;
        f0_2 stateO = this.stateO;
        f0_2 stateP = this.stateP;
        return EpgGuideScreenKt.guideContent(query, viewModel, timeout, config, style, stateK, stateL, stateM, stateN,
                stateO, stateP, scope, itemScope);
    }
}
