/*
 * Carries a model, a channel entity, a title string and an f0_2 value. On each invoke it passes
 * all four, in that order, to one of two static methods picked by caseIndex and returns that
 * method's result.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

// Shared channel detail lambda body; caseIndex selects the target.
public final class ChannelDetailRouter implements b3.a_2 {
    public final int caseIndex;
    public final AppViewModel model;
    public final ChannelEntity entity;
    public final String title;
    public final f0_2 callback;

    /**
     * The route index comes last here, while in ChannelActionRouter it sits third, so call sites
     * of the two classes are not interchangeable.
     */
    public ChannelDetailRouter(AppViewModel appViewModel, ChannelEntity channelEntity, String string, f0_2 mutableState, int routeIndex) {
        caseIndex = routeIndex;
        model = appViewModel;
        entity = channelEntity;
        title = string;
        callback = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return ChannelBrowserScreenKt$ChannelBrowserScreen$4$4.moveChannelToTab(model, entity, title, callback);
            default: return EpgGuideScreenKt$EpgGuideScreen$22$4.addToCustomGuide(model, entity, title, callback);
        }
    }
}
