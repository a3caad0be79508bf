package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

/**
 * Captures eight values and, on every invoke, passes them unchanged and in constructor order to
 * PlayerScreenKt.onPlayerListAction, returning its result. Unlike the sibling classes it has a
 * single target and no route number.
 */
public final class PlayerPanelRouter implements b3.a_2 {
    public final List items;
    public final f0_2 onSelect;
    public final c0_2 state;
    public final AppViewModel model;
    /**
     * Being a primitive, this flag is copied at construction, so a later change to the caller's
     * value is not seen here.
     */
    public final boolean enabled;
    public final f0_2 onClose;
    public final c0_2 state2;
    public final c0_2 state3;

    public PlayerPanelRouter(List list, f0_2 mutableState, c0_2 handle, AppViewModel appViewModel, boolean isEnabled, f0_2 mutableState2, c0_2 handle2, c0_2 handle3) {
        items = list;
        onSelect = mutableState;
        state = handle;
        model = appViewModel;
        enabled = isEnabled;
        onClose = mutableState2;
        state2 = handle2;
        state3 = handle3;
    }

    @Override
    public final Object invoke() {
        return PlayerScreenKt.onPlayerListAction(items, onSelect, state, model, enabled, onClose, state2, state3);
    }
}
