/*
 * Keeps one float and, when invoked, hands it to one of four size or fraction functions. Kinds 0
 * and 1 use the guide screen, and kind 2 and any other value use the player screen.
 */
package com.welrino.player.ui.screens;

// Computes a size or fraction from a float, chosen by kind.
public final class FloatThunk implements b3.a_2 {
    public final int kind;
    public final float value;

    public FloatThunk(float value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return EpgGuideScreenKt.guideTopBannerSize(value);
            case 1:
                return EpgGuideScreenKt.infoPanelSize(value);
            case 2:
                return PlayerScreenKt.barFraction(value);
            // Reached by kind 3 and by any value other than 0, 1 or 2.
            default:
                return PlayerScreenKt.infoBarFraction(value);
        }
    }
}
