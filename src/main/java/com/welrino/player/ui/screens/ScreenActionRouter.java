/*
 * Holds two f0_2 values and, on each one-argument invoke, forwards them in stored order together
 * with the argument to one of eighteen static methods. The argument is cast to the type that
 * target expects: most targets take a String, case 7 takes a Boolean and case 16 takes a y.s_2
 * value.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

// Shared lambda body for single-argument screen callbacks; caseIndex selects the target.
public final class ScreenActionRouter implements b3.c_2 {
    public final int caseIndex;
    public final f0_2 first;
    public final f0_2 second;

    /**
     * Both parameters share the type f0_2, so swapping them at a call site compiles and only shows
     * as the targets receiving their values in reverse order.
     */
    public ScreenActionRouter(f0_2 mutableState, f0_2 mutableState2, int routeIndex) {
        caseIndex = routeIndex;
        first = mutableState;
        second = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 0: return ChannelBrowserScreenKt$ChannelBrowserScreen$2$12$5.onInputChanged(first, second, (String) obj);
            case 1: return EpgGuideScreenKt$EpgGuideScreen$20$5.submitPin(first, second, (String) obj);
            case 2: return MainShellScreenKt$ByoInfoDialog$2$1.onFirstNameChanged(first, second, (String) obj);
            case 3: return MainShellScreenKt$ByoInfoDialog$2$1.onLastNameChanged(first, second, (String) obj);
            case 4: return MainShellScreenKt$ByoInfoDialog$2$1.onPhoneChanged(first, second, (String) obj);
            case 5: return MainShellScreenKt$ByoInfoDialog$2$1.onEmailChanged(first, second, (String) obj);
            case 6: return MainShellScreenKt$ByoInfoDialog$2$1.onLocationChanged(first, second, (String) obj);
            // A null argument throws NullPointerException when unboxed here, whereas the String
            // cases pass null on to their targets.
            case 7: return MainShellScreenKt$ByoInfoDialog$2$1.onSubmitResult(first, second, ((Boolean) obj).booleanValue());
            case 8: return MoviesScreenKt$MoviesScreen$12$5.onPinInputChanged(first, second, (String) obj);
            case 9: return SeriesScreenKt$SeriesScreen$14$5.onPinEntered(first, second, (String) obj);
            // Cases 10 to 12 call methods of the same name on three different classes, so the
            // index, not the method name, identifies the target.
            case 10: return SettingsScreenKt$SettingsScreen$13.onPinChanged(first, second, (String) obj);
            case 11: return SettingsScreenKt$SettingsScreen$17.onPinChanged(first, second, (String) obj);
            case 12: return SettingsScreenKt$SettingsScreen$21.onPinChanged(first, second, (String) obj);
            case 13: return ChannelBrowserScreenKt.onSearchSubmit(first, second, (String) obj);
            case 14: return MultiViewScreenKt.onTermChanged(first, second, (String) obj);
            case 15: return MyGuideScreenKt.setNameAndHide(first, second, (String) obj);
            case 16: return SearchScreenKt.buildRecentSearchesRow(first, second, (y.s_2) obj);
            default: return UnmatchedChannelsScreenKt.onSearchQueryChanged(first, second, (String) obj);
        }
    }
}
