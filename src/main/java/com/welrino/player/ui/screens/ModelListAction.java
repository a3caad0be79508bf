/*
 * Pairs a view model with a list. On invoke it gives both to the guide grouping function when kind
 * is 0, or to the unhide function for any other kind. The constructor takes them in the order
 * model, list, kind.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

// Runs a view model action on a channel list; kind picks the screen.
public final class ModelListAction implements b3.a_2 {
    public final int kind;
    public final AppViewModel viewModel;
    public final List items;

    public ModelListAction(AppViewModel model, List list, int kind) {
        this.kind = kind;
        viewModel = model;
        items = list;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return EpgGuideScreenKt.groupedChannelsState(viewModel, items);
            default:
                return HiddenChannelsScreenKt.unhideListedChannels(viewModel, items);
        }
    }
}
