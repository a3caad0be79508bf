/*
 * Holds one b3.a_2 value and, on each invoke, passes it unchanged to one of seven static methods
 * across four screen classes, returning that method's result. This class never calls the held
 * value itself.
 */
package com.welrino.player.ui.screens;

// Shared wrapper lambda body around another action; caseIndex selects the target.
public final class ScreenWrapperRouter implements b3.a_2 {
    public final int caseIndex;
    public final b3.a_2 source;

    public ScreenWrapperRouter(b3.a_2 function0, int routeIndex) {
        caseIndex = routeIndex;
        source = function0;
    }

    @Override
    public final Object invoke() {
        // Index 6 and any unlisted value reach runSettingRowAction.
        switch (caseIndex) {
            case 0: return PlayerScreenKt.trackRow(source);
            case 1: return PlaylistsScreenKt.invokeChipAction(source);
            case 2: return SeriesScreenKt.runClickAction(source);
            case 3: return ServiceBlockedScreenKt.runAction(source);
            case 4: return SettingsScreenKt.runSettingLinkAction(source);
            case 5: return SettingsScreenKt.runOptionChipAction(source);
            default: return SettingsScreenKt.runSettingRowAction(source);
        }
    }
}
