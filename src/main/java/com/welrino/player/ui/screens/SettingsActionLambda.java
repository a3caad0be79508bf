/*
 * Applies one captured string to the view model through one of six handlers chosen by variant:
 * five on settings screen classes and one on MyGuideScreenKt. invoke takes no argument, so each
 * instance is bound to one value and one handler.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function0;

public final class SettingsActionLambda implements Function0 {
    public final int variant;
    public final AppViewModel viewModel;
    public final String value;

    public SettingsActionLambda(AppViewModel appViewModel, String str, int i) {
        this.variant = i;
        this.viewModel = appViewModel;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        String str = this.value;
        AppViewModel appViewModel = this.viewModel;
        switch (i) {
            case 0:
                return SettingsScreenKt$SettingsScreen$1$10.onStartOnSelected(appViewModel, str);
            case 1:
                // Each settings handler receives the view model first and the stored string
                // second.
                return SettingsScreenKt$SettingsScreen$1$5.aspectSetter(appViewModel, str);
            // Variants 2 and 3 both call into SettingsScreenKt$SettingsScreen$1$6 but use
            // different methods, so the variant number, not the holder class, decides which method
            // runs.
            case 2:
                return SettingsScreenKt$SettingsScreen$1$6.updateGuideDensity(appViewModel, str);
            case 3:
                return SettingsScreenKt$SettingsScreen$1$6.updateAccent(appViewModel, str);
            case 4:
                return SettingsScreenKt$SettingsScreen$1$7.onBufferModeSelected(appViewModel, str);
            // Every variant outside 0 to 4 calls MyGuideScreenKt.pasteChannelInto, which sits
            // outside the settings classes.
            default:
                return MyGuideScreenKt.pasteChannelInto(appViewModel, str);
        }
    }
}
