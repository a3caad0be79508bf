/*
 * Confirm action for three settings dialogs. A no-argument invoke passes the model, three state
 * objects and an O.d1_2 value to the chosen dialog's onConfirm handler.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

// Settings dialog confirm action; kind selects which dialog.
public final class SettingsActionThunk implements b3.a_2 {
    public final AppViewModel model;
    public final f0_2 firstState;
    public final O.d1_2 dialogState;
    public final f0_2 secondState;
    public final f0_2 thirdState;
    public final int kind;

    /**
     * Kind comes last here; 0 and 1 pick two specific dialogs, and every other value reaches the
     * third.
     */
    public SettingsActionThunk(AppViewModel model, f0_2 firstState, O.d1_2 dialogState, f0_2 secondState, f0_2 thirdState, int kind) {
        this.model = model;
        this.firstState = firstState;
        this.dialogState = dialogState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { f0_2 localsecondState = this.secondState;
              f0_2 localthirdState = this.thirdState;
              // All three handlers take the same five arguments in the same order, with firstState
              // before dialogState and the other two states after. A caller can therefore switch
              // dialogs by changing kind alone.
              return SettingsScreenKt$SettingsScreen$11.onConfirm(model, firstState, dialogState, localsecondState, localthirdState);
            }
            case 1: { f0_2 localsecondState = this.secondState;
              f0_2 localthirdState = this.thirdState;
              return SettingsScreenKt$SettingsScreen$15.onConfirm(model, firstState, dialogState, localsecondState, localthirdState);
            }
            default: { f0_2 localsecondState = this.secondState;
              f0_2 localthirdState = this.thirdState;
              return SettingsScreenKt$SettingsScreen$19.onConfirm(model, firstState, dialogState, localsecondState, localthirdState);
            }
        }
    }
}
