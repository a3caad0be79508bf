/*
 * One handler class serves nine clock-style editors. Kinds 0, 4, 5, 6, 7 and the default take the
 * new value as a String, and kinds 1 to 3 unbox it as a Boolean. Every branch passes the same
 * captured style and model, so a single ClockStyle and AppViewModel pair can back all the editors
 * by varying only kind.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;
import com.welrino.player.ui.components.ClockStyle;

import b3.c_2;

// Clock-style settings callbacks that forward the captured style, the view
// model and the new value to a settings lambda body.
public final class ClockStyleHandler implements c_2 {
    public final int kind;
    public final ClockStyle style;
    public final AppViewModel model;

    public ClockStyleHandler(ClockStyle style, AppViewModel model, int kind) {
        this.kind = kind;
        this.style = style;
        this.model = model;
    }

    @Override
    public final Object invoke(Object o) {
        // Kind 8 and any value outside 0 to 7 select updateColor. The runtime type of o must match
        // the branch. Unboxing a null or non-Boolean value in kinds 1 to 3 throws.
        switch (kind) {
            case 0: { String s = (String) o; return SettingsScreenKt$SettingsScreen$1$6.updateBackground(style, model, s); }
            case 1: { boolean b = (Boolean) o; return SettingsScreenKt$SettingsScreen$1$6.updateSeconds(style, model, b); }
            case 2: { boolean b = (Boolean) o; return SettingsScreenKt$SettingsScreen$1$6.updateDate(style, model, b); }
            case 3: { boolean b = (Boolean) o; return SettingsScreenKt$SettingsScreen$1$6.updateOn(style, model, b); }
            case 4: { String s = (String) o; return SettingsScreenKt$SettingsScreen$1$6.updateWhere(style, model, s); }
            case 5: { String s = (String) o; return SettingsScreenKt$SettingsScreen$1$6.updateCorner(style, model, s); }
            case 6: { String s = (String) o; return SettingsScreenKt$SettingsScreen$1$6.updateOpacity(style, model, s); }
            case 7: { String s = (String) o; return SettingsScreenKt$SettingsScreen$1$6.updateSize(style, model, s); }
            default: { String s = (String) o; return SettingsScreenKt$SettingsScreen$1$6.updateColor(style, model, s); }
        }
    }
}
