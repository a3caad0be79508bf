/*
 * Stores a controller plus two more values and, on invoke, either navigates with two d1_2 values
 * (kind 0) or handles an AppViewModel.Reminder (kind 1). Each constructor fixes kind, and both
 * branches read the same fields back with casts matching that constructor, so the fields must
 * never be filled out of step with kind.
 */
package com.welrino.player.ui;

import D1.G_2;

import O.d1_2;

import b3.a_2;

public final class ReminderThunk implements a_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final G_2 controller;
    /**
     * Holds the first d1_2 for kind 0 and the AppViewModel for kind 1, whatever its name suggests.
     */
    public final Object viewModel;
    /**
     * Holds the second d1_2 for kind 0 and the Reminder for kind 1.
     */
    public final Object state;

    public ReminderThunk(G_2 g, d1_2 first, d1_2 second) {
        this.kind = 0;
        this.controller = g;
        this.viewModel = first;
        this.state = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    d1_2 first = (d1_2) this.viewModel;
                    d1_2 second = (d1_2) this.state;
                    return AppRootKt$AppRoot$9$1$1$1.navigate(this.controller, first, second);
                }
            default:
                {
                    AppViewModel.Reminder reminder = (AppViewModel.Reminder) this.state;
                    G_2 controller = this.controller;
                    return AppRootKt$AppRoot$9$3$2.handleReminder((AppViewModel) this.viewModel, reminder, controller);
                }
        }
    }

    /**
     * Arguments come in a different order from the kind 0 constructor: view model, reminder, then
     * controller.
     */
    public ReminderThunk(AppViewModel appViewModel, AppViewModel.Reminder reminder, G_2 g) {
        this.kind = 1;
        this.viewModel = appViewModel;
        this.state = reminder;
        this.controller = g;
    }
}
