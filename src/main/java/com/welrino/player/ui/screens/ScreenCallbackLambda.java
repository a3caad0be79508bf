/*
 * Turns one captured f0_2 into a one-argument callback. invoke casts the incoming value to the
 * type the chosen helper expects, hands it over together with the state and returns the helper's
 * result. kind, fixed at construction, picks among thirty targets. Most are text-change handlers
 * taking a String, while others take an f0.q_2, a y.s_2, a Sponsor or an Integer. A value of the
 * wrong type makes the cast throw ClassCastException before any helper runs.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

/** One-argument callbacks that update a captured state; {@code kind} picks the target. */
public final class ScreenCallbackLambda implements b3.c_2 {
    public final f0_2 $fr;
    public final int kind;

    /**
     * Takes kind first and the state second, unlike the sibling constructors here that take kind
     * last.
     */
    public ScreenCallbackLambda(int kind, f0_2 fr) {
        this.kind = kind;
        this.$fr = fr;
    }

    @Override
    public final Object invoke(Object value) {
        // Each case casts the value differently, so moving a target to another case also changes
        // which argument type the callback accepts.
        switch (this.kind) {
            case 0:
                // Kinds 0, 1, 17, 27, 28 and the default cast the value to f0.q_2.
                return ByoSignupScreenKt.onSmallButtonToggled$lambda$6(this.$fr, (f0.q_2) value);
            case 1:
                return ByoSignupScreenKt.onBigChoiceChanged$lambda$3(this.$fr, (f0.q_2) value);
            case 2:
                // Kinds 2 to 8 feed String search or query text into the category manager and
                // collection helpers.
                return CategoryManagerScreenKt.setLiveSearch$lambda$49(this.$fr, (String) value);
            case 3:
                return CategoryManagerScreenKt.setCategorySearch$lambda$38(this.$fr, (String) value);
            case 4:
                return CategoryManagerScreenKt.setPlaylistSearch$lambda$30(this.$fr, (String) value);
            case 5:
                return CategoryManagerScreenKt.setSectionSearch$lambda$25(this.$fr, (String) value);
            case 6:
                return CategoryManagerScreenKt.setChannelSearch$lambda$19(this.$fr, (String) value);
            case 7:
                return CategoryManagerScreenKt.setVodSearch$lambda$13(this.$fr, (String) value);
            case 8:
                return CollectionScreenKt.onSearchTextChanged$lambda$9(this.$fr, (String) value);
            case 9:
                // Kind 9 expects a y.s_2 item rather than text.
                return ComingUpScreenKt.addComingUpItems$lambda$4$lambda$3(this.$fr, (y.s_2) value);
            case 10:
                return DirectUrlScreenKt.onStreamUrlChanged$lambda$15(this.$fr, (String) value);
            case 11:
                return DirectUrlScreenKt.onNameChanged$lambda$8$lambda$7(this.$fr, (String) value);
            case 12:
                return HiddenChannelsScreenKt.updateCategoryQuery$lambda$5(this.$fr, (String) value);
            case 13:
                return HiddenChannelsScreenKt.setSelectedCategory$lambda$2(this.$fr, (String) value);
            case 14:
                return MainShellScreenKt.MainShell$lambda$35$lambda$18$lambda$17(this.$fr, (String) value);
            case 15:
                return MainShellScreenKt.mainShellLabel$lambda$38$lambda$32(this.$fr, (String) value);
            case 16:
                // Kind 16 expects a Sponsor.
                return MainShellScreenKt.liveSponsorItem$lambda$31$lambda$29$lambda$28(this.$fr, (Sponsor) value);
            case 17:
                return MasterLineupScreenKt.onSwitchChanged$lambda$92$lambda$88$lambda$87(this.$fr, (f0.q_2) value);
            case 18:
                return MoviesScreenKt.runMoviesScreenQuery$lambda$42$lambda$40$lambda$39(this.$fr, (String) value);
            case 19:
                return MoviesScreenKt.runMoviesScreenSelect$lambda$52$lambda$51(this.$fr, (String) value);
            case 20:
                return MoviesScreenKt.updateSearchQuery$lambda$15(this.$fr, (String) value);
            case 21:
                return MoviesScreenKt.updateCategoryFilter$lambda$11(this.$fr, (String) value);
            case 22:
                // Kinds 22 and 23 are the only branches that pass the value before the state. The
                // value is cast to Integer and is not unboxed here.
                return MultiViewScreenKt.setCellIndex$lambda$53$lambda$52$lambda$51((Integer) value, this.$fr);
            case 23:
                return MultiViewScreenKt.setCellVolume$lambda$59$lambda$58$lambda$57((Integer) value, this.$fr);
            case 24:
                // Kinds 24 and 25 forward the password and username text to the login screen
                // helpers.
                return WelriNoLoginScreenKt.setPassword$lambda$10(this.$fr, (String) value);
            case 25:
                return WelriNoLoginScreenKt.setUsername$lambda$6(this.$fr, (String) value);
            case 26:
                return SearchScreenKt.setSearchQuery$lambda$4(this.$fr, (String) value);
            case 27:
                return ServiceBlockedScreenKt.onFocusEvent$lambda$6(this.$fr, (f0.q_2) value);
            case 28:
                return SettingsScreenKt.SettingSwitchRowFocused$lambda$17(this.$fr, (f0.q_2) value);
            // Kind 29 and any value above 28 or below 0 reach SettingActionRow.
            default:
                return SettingsScreenKt.SettingActionRow$lambda$9(this.$fr, (f0.q_2) value);
        }
    }
}
