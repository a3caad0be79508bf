/*
 * Calls one of thirty screen-level composable entries, chosen by variant, always with the same
 * five values: the stored view model, navigator and changedFlags, then the Composer and int passed
 * when invoked. Every branch has the same signature, so adding a screen means adding a case with a
 * new variant number that callers must use. Several screens have more than one entry, such as four
 * on CategoryManagerScreenKt and six on HiddenChannelsScreenKt, so the variant, not the screen,
 * identifies the target.
 */
package com.welrino.player.ui.screens;

import D1.r_2;

import androidx.compose.runtime.Composer;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function2;

public final class ScreenRouteLambda implements Function2 {
    public final int variant;
    public final int changedFlags;
    public final r_2 navigator;
    public final AppViewModel viewModel;

    /**
     * changedFlags comes before variant in the arguments. Swapping them compiles and routes to a
     * different screen without any error, since every branch accepts the same types.
     */
    public ScreenRouteLambda(AppViewModel appViewModel, r_2 navigator, int i, int i2) {
        this.variant = i2;
        this.viewModel = appViewModel;
        this.navigator = navigator;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All four values are read once before the switch, so every branch passes them in the same
        // order: view model, navigator, changedFlags, composer, int.
        int i = this.variant;
        AppViewModel appViewModel = this.viewModel;
        r_2 navigator = this.navigator;
        int i2 = this.changedFlags;
        Composer composer = (Composer) obj;
        // The second argument is unboxed before routing, so a null or non-Integer fails for every
        // variant.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return AddPlaylistScreenKt.recomposeScreen(appViewModel, navigator, i2, composer, intValue);
            // Variants 1 to 4 all call into CategoryManagerScreenKt; only the variant number tells
            // them apart.
            case 1:
                return CategoryManagerScreenKt.categoryManagerRefresh(appViewModel, navigator, i2, composer, intValue);
            case 2:
                return CategoryManagerScreenKt.categoryManagerRetry(appViewModel, navigator, i2, composer, intValue);
            case 3:
                return CategoryManagerScreenKt.categoryManagerScreenEntry(appViewModel, navigator, i2, composer, intValue);
            case 4:
                return CategoryManagerScreenKt.playlistManagerEntry(appViewModel, navigator, i2, composer, intValue);
            // Variants 5 to 7 are three separate entries on ChannelBrowserScreenKt with identical
            // parameters.
            case 5:
                return ChannelBrowserScreenKt.recompose(appViewModel, navigator, i2, composer, intValue);
            case 6:
                return ChannelBrowserScreenKt.recomposeOnChange(appViewModel, navigator, i2, composer, intValue);
            case 7:
                return ChannelBrowserScreenKt.recomposeOnNav(appViewModel, navigator, i2, composer, intValue);
            case 8:
                return ComingUpScreenKt.updateComingUpScreen(appViewModel, navigator, i2, composer, intValue);
            case 9:
                return ContinueWatchingScreenKt.renderContinueWatchingScreen(appViewModel, navigator, i2, composer, intValue);
            case 10:
                return DirectUrlScreenKt.recomposeDirectUrlScreen(appViewModel, navigator, i2, composer, intValue);
            case 11:
                return DownloadsScreenKt.recomposeDownloadsScreen(appViewModel, navigator, i2, composer, intValue);
            // Variants 12 to 15 are four entries on EpgGuideScreenKt; callers must use the exact
            // number for the entry they need.
            case 12:
                return EpgGuideScreenKt.guideScreenEntry(appViewModel, navigator, i2, composer, intValue);
            case 13:
                return EpgGuideScreenKt.guideScreenPanel(appViewModel, navigator, i2, composer, intValue);
            case 14:
                return EpgGuideScreenKt.guideScreenOverlay(appViewModel, navigator, i2, composer, intValue);
            case 15:
                return EpgGuideScreenKt.guideScreenRoot(appViewModel, navigator, i2, composer, intValue);
            case 16:
                return FavoritesScreenKt.recomposeFavoritesScreenFromLambda(appViewModel, navigator, i2, composer, intValue);
            case 17:
                return FavoritesScreenKt.recomposeFavoritesScreen(appViewModel, navigator, i2, composer, intValue);
            case 18:
                return GuideScreenKt.renderGuideScreen(appViewModel, navigator, i2, composer, intValue);
            // Variants 19 to 24 are six entries on HiddenChannelsScreenKt. Renumbering any of them
            // changes which entry existing callers reach.
            case 19:
                return HiddenChannelsScreenKt.rerunScreenPlain(appViewModel, navigator, i2, composer, intValue);
            case 20:
                return HiddenChannelsScreenKt.rerunScreenStateful(appViewModel, navigator, i2, composer, intValue);
            case 21:
                return HiddenChannelsScreenKt.rerunScreen(appViewModel, navigator, i2, composer, intValue);
            case 22:
                return HiddenChannelsScreenKt.rerunScreenWithNav(appViewModel, navigator, i2, composer, intValue);
            case 23:
                return HiddenChannelsScreenKt.rerunScreenFromList(appViewModel, navigator, i2, composer, intValue);
            case 24:
                return HiddenChannelsScreenKt.rerunHiddenScreen(appViewModel, navigator, i2, composer, intValue);
            case 25:
                return HomeScreenKt.renderHomeScreenFromLambda32(appViewModel, navigator, i2, composer, intValue);
            case 26:
                return HomeScreenKt.renderHomeScreenFromLambda31(appViewModel, navigator, i2, composer, intValue);
            case 27:
                return LiveTvMenuScreenKt.invokeLiveTvMenuScreen(appViewModel, navigator, i2, composer, intValue);
            case 28:
                return MacActivationScreenKt.recomposeActivationScreen(appViewModel, navigator, i2, composer, intValue);
            // Variant 29, and every value outside 0 to 28 including negative ones, routes to
            // mainShellScreen, so a wrong variant shows that screen instead of failing.
            default:
                return MainShellScreenKt.mainShellScreen(appViewModel, navigator, i2, composer, intValue);
        }
    }
}
