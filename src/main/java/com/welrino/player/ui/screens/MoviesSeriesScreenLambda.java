/*
 * Holds fifteen captured values and, when invoked with no arguments, passes them to a PIN helper
 * for the movies screen or for the series screen. Variant 0 picks
 * MoviesScreenKt$MoviesScreen$12$2.createPinSubmitAction, and every other value picks
 * SeriesScreenKt$SeriesScreen$14$2.submitPinAndOpen. Both helpers take an identical parameter list
 * in the same order, so the variant is the only thing that decides which screen's helper runs.
 */
package com.welrino.player.ui.screens;

import O.d1_2;
import O.f0_2;

import com.welrino.player.data.network.WelriNoCatalog;
import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function0;

import m3.y_2;

public final class MoviesSeriesScreenLambda implements Function0 {
    public final int variant;
    public final WelriNoCatalog.Cat category;
    /**
     * lockState and pinState are d1_2 values while the other states are f0_2, so the compiler
     * rejects mixing those two with the rest. It cannot catch swaps among the many f0_2 arguments.
     */
    public final d1_2 lockState;
    public final f0_2 pageState;
    public final f0_2 detailState;
    public final d1_2 pinState;
    public final f0_2 pinInputState;
    public final y_2 scope;
    public final f0_2 loadingState;
    public final f0_2 errorState;
    public final f0_2 itemsState;
    public final String serverUrl;
    public final String userName;
    public final AppViewModel viewModel;
    public final f0_2 dialogState;
    public final f0_2 focusState;

    /**
     * variant is the last argument, and pageState, serverUrl and userName follow itemsState. This
     * order differs from the field declarations, so match constructor arguments by name, not by
     * field position.
     */
    public MoviesSeriesScreenLambda(AppViewModel appViewModel, WelriNoCatalog.Cat cat, d1_2 pinState, f0_2 pinInputState, y_2 scope, f0_2 loadingState, f0_2 errorState, f0_2 itemsState, f0_2 pageState, String str, String str2, f0_2 detailState, d1_2 lockState, f0_2 dialogState, f0_2 focusState, int i) {
        this.variant = i;
        this.viewModel = appViewModel;
        this.category = cat;
        this.pinState = pinState;
        this.pinInputState = pinInputState;
        this.scope = scope;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.itemsState = itemsState;
        this.pageState = pageState;
        this.serverUrl = str;
        this.userName = str2;
        this.detailState = detailState;
        this.lockState = lockState;
        this.dialogState = dialogState;
        this.focusState = focusState;
    }

    @Override
    public final Object invoke() {
        // These fields are copied to locals before the switch and used by both branches, so the
        // same values reach whichever helper is chosen.
        f0_2 pageState = this.pageState;
        String str = this.userName;
        f0_2 dialogState = this.dialogState;
        int i = this.variant;
        f0_2 detailState = this.detailState;
        switch (i) {
            case 0:
                return MoviesScreenKt$MoviesScreen$12$2.createPinSubmitAction(this.viewModel, this.category, this.pinState, this.pinInputState, this.scope, this.loadingState, this.errorState, this.itemsState, pageState, this.serverUrl, str, detailState, this.lockState, dialogState, this.focusState);
            default:
                return SeriesScreenKt$SeriesScreen$14$2.submitPinAndOpen(this.viewModel, this.category, this.pinState, this.pinInputState, this.scope, this.loadingState, this.errorState, this.itemsState, pageState, this.serverUrl, str, detailState, this.lockState, dialogState, this.focusState);
        }
    }
}
