/*
 * Runs one of three actions on the stored AppViewModel chosen by kind: kinds 0 and 1 go to
 * AppRootKt$AppRoot$9, every other kind to AppRootKt$AppRoot$9$3$3.viewModelAction.
 */
package com.welrino.player.ui;

import b3.a_2;

public final class ViewModelThunk implements a_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final AppViewModel viewModel;

    /**
     * Argument order is (view model, kind).
     */
    public ViewModelThunk(AppViewModel appViewModel, int i) {
        this.kind = i;
        this.viewModel = appViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppRootKt$AppRoot$9.viewModelAction0(this.viewModel);
            case 1:
                return AppRootKt$AppRoot$9.viewModelAction1(this.viewModel);
            default:
                return AppRootKt$AppRoot$9$3$3.viewModelAction(this.viewModel);
        }
    }
}
