/*
 * Captures ten inputs of the movie network channel list, including a date source and a formatter.
 * On each invoke it passes them in constructor order to the list builder, with the argument, cast
 * to y.s_2, appended last. The same formatter instance is handed over on every call; no new one is
 * created.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import java.text.SimpleDateFormat;

// Builds the channel list of the movie network screen.
public final class MovieNetworkDateFunction implements b3.c_2 {
    public final f0_2 stateF;
    public final AppViewModel viewModel;
    public final long timeout;
    public final s.C0_2 config;
    public final D1.r_2 dateSource;
    public final SimpleDateFormat formatter;
    public final f0_2 stateL;
    public final f0_2 stateM;
    public final f0_2 stateN;
    public final f0_2 stateO;

    public MovieNetworkDateFunction(f0_2 stateF, AppViewModel viewModel, long timeout, s.C0_2 config,
            D1.r_2 dateSource, SimpleDateFormat formatter, f0_2 stateL, f0_2 stateM, f0_2 stateN, f0_2 stateO) {
        this.stateF = stateF;
        this.viewModel = viewModel;
        this.timeout = timeout;
        this.config = config;
        this.dateSource = dateSource;
        this.formatter = formatter;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
    }

    @Override
    public final Object invoke(Object o) {
        y.s_2 itemScope = (y.s_2) o;
        f0_2 stateM = this.stateM;
        f0_2 stateN = this.stateN;
        // stateO is read straight from the field, which gives the same value that a local copy, as
        // used for stateM and stateN, would.
        return MovieNetworkScreenKt.buildChannelList(stateF, viewModel, timeout, config, dateSource, formatter, stateL,
                stateM, stateN, this.stateO, itemScope);
    }
}
