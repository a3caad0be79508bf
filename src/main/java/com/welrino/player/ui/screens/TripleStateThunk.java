/*
 * Kind selects one of three updates over the same three states, in the filter sheet, the category
 * manager or the MultiView screen. Every branch passes stateOne, stateTwo and stateThree in
 * constructor order.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import b3.a_2;

// Zero-argument callbacks that forward three captured states to a screen
// lambda body, selected by kind.
public final class TripleStateThunk implements a_2 {
    public final int kind;
    public final f0_2 stateOne, stateTwo, stateThree;

    /**
     * Kind comes first. Kind 2 and any value outside 0 and 1 reach updateViewStates.
     */
    public TripleStateThunk(int kind, f0_2 stateOne, f0_2 stateTwo, f0_2 stateThree) {
        this.kind = kind;
        this.stateOne = stateOne; this.stateTwo = stateTwo; this.stateThree = stateThree;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { f0_2 stateTwo = this.stateTwo, stateThree = this.stateThree; return FilterSheetKt$FilterSheet$1$1$7.resetYears(stateOne, stateTwo, stateThree); }
            case 1: { f0_2 stateTwo = this.stateTwo, stateThree = this.stateThree; return CategoryManagerScreenKt.updateEditorStates(stateOne, stateTwo, stateThree); }
            default: { f0_2 stateTwo = this.stateTwo, stateThree = this.stateThree; return MultiViewScreenKt.updateViewStates(stateOne, stateTwo, stateThree); }
        }
    }
}
