/*
 * Stores a model, a channel entity and an f0_2 value at construction, then on each invoke forwards
 * them to one of two static methods and returns that method's result. The order is always model,
 * entity, callback.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

// Shared channel action lambda body; caseIndex selects the target.
public final class ChannelActionRouter implements b3.a_2 {
    public final int caseIndex;
    public final AppViewModel model;
    public final ChannelEntity entity;
    public final f0_2 callback;

    public ChannelActionRouter(ChannelEntity channelEntity, AppViewModel appViewModel, int routeIndex, f0_2 mutableState) {
        caseIndex = routeIndex;
        model = appViewModel;
        entity = channelEntity;
        callback = mutableState;
    }

    @Override
    public final Object invoke() {
        // Only 0 reaches the channel browser target. 1 and every other value, negatives included,
        // fall to the EPG guide target.
        switch (caseIndex) {
            case 0: return ChannelBrowserScreenKt$ChannelBrowserScreen$3$3.hideChannelAndClose(model, entity, callback);
            default: return EpgGuideScreenKt$EpgGuideScreen$21$2.confirmHideChannel(model, entity, callback);
        }
    }
}
