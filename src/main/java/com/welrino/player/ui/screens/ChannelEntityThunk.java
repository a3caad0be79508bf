/*
 * Each instance fixes its target once it is built. The generic constructor takes the kind from its
 * caller, while the Context and ChannelEntity constructors hard-code kinds 2 and 1. invoke() reads
 * only the fields and casts the Object-typed source and target back to the types its branch
 * expects. If a constructor is paired with the wrong kind, the failure is a ClassCastException
 * when the callback fires, not when it is built.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import android.content.Context;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

import b3.a_2;

// Zero-argument callbacks that forward a captured index, a state and two
// further values to a screen lambda body, selected by kind.
public final class ChannelEntityThunk implements a_2 {
    public final int kind;
    public final int index;
    public final f0_2 state;
    /**
     * These fields are typed Object because, depending on the constructor, they hold two f0_2
     * values, a Context and a String, or a ChannelEntity and an AppViewModel.
     */
    public final Object source, target;

    /**
     * Any kind other than 0 passed here reaches the default branch, which casts source and target
     * to c0_2 rather than f0_2.
     */
    public ChannelEntityThunk(int index, f0_2 state, f0_2 source, f0_2 target, int kind) {
        this.kind = kind;
        this.index = index;
        this.state = state;
        this.source = source;
        this.target = target;
    }

    public ChannelEntityThunk(Context source, int index, String target, f0_2 state) {
        kind = 2;
        this.source = source;
        this.index = index;
        this.target = target;
        this.state = state;
    }

    public ChannelEntityThunk(ChannelEntity source, AppViewModel target, int index, f0_2 state) {
        kind = 1;
        this.source = source;
        this.target = target;
        this.index = index;
        this.state = state;
    }
    @Override
    public final Object invoke() {
        // Kind 0 and every value outside 0 to 2 come from the generic constructor. Kind 0 calls
        // toggleYear, and anything else falls through to updatePlayerSelection.
        switch (kind) {
            case 0: { f0_2 source = (f0_2) this.source, target = (f0_2) this.target; return FilterSheetKt$FilterSheet$1$1$7.toggleYear(index, state, source, target); }
            case 1: { int index = this.index; f0_2 state = this.state; return PlayerScreenKt$PlayerScreen$34$22.replayCatchup((ChannelEntity) this.source, (AppViewModel) this.target, index, state); }
            case 2: { String target = (String) this.target; f0_2 state = this.state; return CategoryManagerScreenKt.onCategoryItemAction((Context) this.source, this.index, target, state); }
            default: { c0_2 source = (c0_2) this.source, target = (c0_2) this.target; return PlayerScreenKt.updatePlayerSelection(index, state, source, target); }
        }
    }
}
