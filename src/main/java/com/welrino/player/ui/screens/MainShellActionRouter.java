/*
 * Holds one b3.c_2 value and, on each invoke, passes it unchanged to one of nine MainShellScreenKt
 * methods selected by caseIndex, returning that method's result. This class never invokes the held
 * value itself.
 */
package com.welrino.player.ui.screens;

// Shared main shell action lambda body; caseIndex selects the target.
public final class MainShellActionRouter implements b3.a_2 {
    public final int caseIndex;
    public final b3.c_2 source;

    public MainShellActionRouter(b3.c_2 function1, int routeIndex) {
        caseIndex = routeIndex;
        source = function1;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 7 are explicit. Index 8 and any out-of-range value, negatives included, reach
        // onLiveCategoryTap.
        switch (caseIndex) {
            case 0: return MainShellScreenKt.onLiveItemClick(source);
            case 1: return MainShellScreenKt.onLiveItemSelect(source);
            case 2: return MainShellScreenKt.onLiveItemSecondaryClick(source);
            case 3: return MainShellScreenKt.liveHomeContent(source);
            case 4: return MainShellScreenKt.liveHomeLabel(source);
            case 5: return MainShellScreenKt.liveHomeCard(source);
            case 6: return MainShellScreenKt.liveHomeTile(source);
            case 7: return MainShellScreenKt.liveHomeSection(source);
            default: return MainShellScreenKt.onLiveCategoryTap(source);
        }
    }
}
