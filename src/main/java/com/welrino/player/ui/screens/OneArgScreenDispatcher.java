/*
 * Turns an int into a one-argument function. On invoke it casts the argument to the type the
 * chosen case expects and returns the result of one screen helper. Most cases derive a key from a
 * ChannelEntity, catalog Cat, ComingUpPost, download item, HiddenEntity or String. Case 15 and the
 * default case pass a K_2 to the keyboard-done handlers of the MAC activation and login screens.
 * The instance holds only the id, so one instance per id can be reused for any number of calls.
 */
package com.welrino.player.ui.screens;

import D1.K_2;

import O2.g_2;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.data.db.HiddenEntity;
import com.welrino.player.data.network.WelriNoCatalog;
import com.welrino.player.player.DownloadTracker;

public final class OneArgScreenDispatcher implements b3.c_2 {
    public final int id;

    public OneArgScreenDispatcher(int id) {
        this.id = id;
    }

    @Override // b3.c_2
    public final Object invoke(Object item) {
        // The cast runs before the helper call, so an item of another type throws
        // ClassCastException here. A null item passes the cast and reaches the helper as null.
        switch (this.id) {
        case 0:
            return CategoryManagerScreenKt$CategoryChannels$1$1.channelKey((ChannelEntity) item);
        case 1:
            return CategoryManagerScreenKt$CategorySectionManager$1$1.categoryKey((WelriNoCatalog.Cat) item);
        case 2:
            return CategoryManagerScreenKt$MnLiveHide$1$1.channelKey((ChannelEntity) item);
        case 3:
            return CategoryManagerScreenKt.channelSearchKey((ChannelEntity) item);
        case 4:
            return CategoryManagerScreenKt.categorySearchKey((WelriNoCatalog.Cat) item);
        case 5:
            return CategoryManagerScreenKt.pairKey((g_2) item);
        case 6:
            return CategoryManagerScreenKt.channelKey((ChannelEntity) item);
        case 7:
            return ChannelBrowserScreenKt.channelKey((ChannelEntity) item);
        case 8:
            return ComingUpScreenKt.postKey((WelriNoCatalog.ComingUpPost) item);
        case 9:
            return DownloadsScreenKt.downloadKey((DownloadTracker.Item) item);
        case 10:
            return FavoritesScreenKt.channelKey((ChannelEntity) item);
        case 11:
            return GuideScreenKt.channelKey((ChannelEntity) item);
        case 12:
            return HiddenChannelsScreenKt.hiddenKey((HiddenEntity) item);
        case 13:
            return HiddenChannelsScreenKt.hiddenLabel((HiddenEntity) item);
        // Cases 12 and 13 take the same HiddenEntity type: 12 returns hiddenKey and 13 returns
        // hiddenLabel.
        case 14:
            return HiddenChannelsScreenKt.stringKey((String) item);
        case 15:
            return MacActivationScreenKt.onKeyboardDone((K_2) item);
        case 16:
            return MainShellScreenKt.menuItemKey((String) item);
        case 17:
            return MainShellScreenKt.tabKey((String) item);
        case 18:
            return MainShellScreenKt.sectionKey((String) item);
        case 19:
            return MainShellScreenKt.favoriteChannelKey((ChannelEntity) item);
        case 20:
            return MainShellScreenKt.recentChannelKey((ChannelEntity) item);
        case 21:
            return MainShellScreenKt.liveChannelKey((ChannelEntity) item);
        case 22:
            return MainShellScreenKt.searchChannelKey((ChannelEntity) item);
        case 23:
            return MainShellScreenKt.groupKey((String) item);
        case 24:
            return MainShellScreenKt.filterKey((String) item);
        case 25:
            return MainShellScreenKt.categoryNameKey((String) item);
        case 26:
            return MainShellScreenKt.channelKey((ChannelEntity) item);
        case 27:
            return MainShellScreenKt.guideChannelKey((ChannelEntity) item);
        case 28:
            return MyGuideScreenKt.channelKey((ChannelEntity) item);
        // Every id outside 0 to 28 falls through to here. An unknown id therefore hands the item
        // to the login screen's keyboard handler, which needs a K_2.
        default:
            return WelriNoLoginScreenKt.onKeyboardDone((K_2) item);
        }
    }
}
