/*
 * Bundles the inputs of a no-argument action and runs that action on invoke. Two constructors fill
 * the same fields with different types and fix kind: 0 for the player screen channel action, 1 for
 * the main shell item. invoke casts each Object field back to the type its constructor stored, so
 * the casts in each case must stay in step with the matching constructor.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import android.content.Context;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

// Shared holder for a player action and a main shell action; kind tells which constructor filled it.
public final class ChannelPlayerThunk implements b3.a_2 {
    /**
     * Set only by the constructors, to 0 or 1, and never changed; it selects the branch in invoke.
     */
    public final int kind;
    /**
     * Holds a ChannelEntity when kind is 0 and a Context when kind is 1.
     */
    public final Object channel;
    public final boolean enabled;
    public final Object viewModel;
    /**
     * Holds a String for kind 0 and an f0_2 for kind 1.
     */
    public final Object text;
    public final f0_2 stateH;
    public final f0_2 stateM;
    public final f0_2 stateI;

    public ChannelPlayerThunk(ChannelEntity channel, boolean enabled, AppViewModel viewModel, String text, f0_2 stateH,
            c0_2 stateM, f0_2 stateI) {
        kind = 0;
        this.channel = channel;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.text = text;
        this.stateH = stateH;
        this.stateM = stateM;
        this.stateI = stateI;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The kind 0 constructor stored stateM from a c0_2 argument, so this downcast
                    // holds for that kind.
                    c0_2 stateM = (c0_2) this.stateM;
                    f0_2 stateI = this.stateI;
                    return PlayerScreenKt$PlayerScreen$34$19.runChannelAction((ChannelEntity) channel, enabled,
                            (AppViewModel) this.viewModel, (String) text, stateH, stateM, stateI);
                }
            default:
                {
                    // For kind 1 the viewModel field holds the controls object, not a view model.
                    f0.n_2 controls = (f0.n_2) this.viewModel;
                    f0_2 stateI = this.stateI;
                    return MainShellScreenKt.mainShellScreenItem(enabled, (Context) channel, stateH, controls, stateI,
                            (f0_2) text, (O.d0_2) this.stateM);
                }
        }
    }

    public ChannelPlayerThunk(boolean enabled, Context context, f0_2 stateH, f0.n_2 controls, f0_2 stateI,
            f0_2 textState, O.d0_2 stateM) {
        kind = 1;
        this.enabled = enabled;
        this.channel = context;
        this.stateH = stateH;
        this.viewModel = controls;
        this.stateI = stateI;
        this.text = textState;
        this.stateM = stateM;
    }
}
