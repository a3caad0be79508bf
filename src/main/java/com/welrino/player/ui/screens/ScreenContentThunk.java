/*
 * Kind 0 starts signup from the captured view model, seven states, a Context and two extra states.
 * Kind 1 opens a series entry from a list state, six states, two path strings, a screen
 * configuration and a backdrop state. Each constructor hard-codes its kind, so the casts in
 * invoke() match what that constructor stored.
 */
package com.welrino.player.ui.screens;

import O.d1_2;
import O.f0_2;

import android.content.Context;

import com.welrino.player.ui.AppViewModel;

import m3.y_2;

import b3.a_2;

// Zero-argument callbacks that forward a larger set of captured values to a
// screen lambda body; the second constructor stores its values in the same
// fields with different types.
public final class ScreenContentThunk implements a_2 {
    public final int kind;
    public final Object model;
    public final f0_2 stateOne, stateTwo, stateThree, stateFour, stateFive, stateSix, stateSeven;
    public final Object extraStateA, extraStateB, context;

    public ScreenContentThunk(AppViewModel model, f0_2 stateOne, f0_2 stateTwo, f0_2 stateThree, f0_2 stateFour, f0_2 stateFive, f0_2 stateSix, f0_2 stateSeven, Context context, f0_2 xstateA, f0_2 xstateB) {
        kind = 0;
        this.model = model;
        this.stateOne = stateOne; this.stateTwo = stateTwo; this.stateThree = stateThree; this.stateFour = stateFour; this.stateFive = stateFive; this.stateSix = stateSix; this.stateSeven = stateSeven;
        this.context = context;
        this.extraStateA = xstateA; this.extraStateB = xstateB;
    }

    public ScreenContentThunk(y_2 listState, f0_2 stateOne, f0_2 stateTwo, f0_2 stateThree, f0_2 stateFour, f0_2 stateFive, f0_2 stateSix, String fixedPosterPath, String posterTopThirdPath, d1_2 screenConfig, f0_2 backdropPathState) {
        kind = 1;
        model = listState;
        // The backdrop state is kept in stateSeven but forwarded last in invoke(), after the
        // screen configuration, not in seventh position.
        this.stateOne = stateOne; this.stateTwo = stateTwo; this.stateThree = stateThree; this.stateFour = stateFour; this.stateFive = stateFive; this.stateSix = stateSix; this.stateSeven = backdropPathState;
        this.extraStateA = fixedPosterPath; this.extraStateB = posterTopThirdPath;
        // In this constructor, context holds the d1_2 screen configuration, not an Android
        // Context.
        this.context = screenConfig;
    }
    @Override
    public final Object invoke() {
        // Kind is set only by the two constructors, to 0 or 1, so the default branch runs exactly
        // for the series constructor.
        switch (kind) {
            case 0: return ByoSignupScreenKt$ByoSignupScreen$2$1$7$8.startSignup((AppViewModel) model, stateOne, stateTwo, stateThree, stateFour, stateFive, stateSix, stateSeven, (Context) context, (f0_2) extraStateA, (f0_2) extraStateB);
            default: return SeriesScreenKt$SeriesScreen$10$2$1$1.openNew((y_2) model, stateOne, stateTwo, stateThree, stateFour, stateFive, stateSix, (String) extraStateA, (String) extraStateB, (d1_2) context, stateSeven);
        }
    }
}
