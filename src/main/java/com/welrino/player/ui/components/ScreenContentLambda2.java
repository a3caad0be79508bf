/*
 * Holds two captured values and a flags int. When called with a Composer and an Integer, it
 * forwards them to one of eight restart functions across the update dialog, signup, category
 * manager, main shell, player and series screens. The variant fixes both the target function and
 * the types that first and second are cast to, so a mismatched pair is only detected as a
 * ClassCastException at invocation time.
 */
package com.welrino.player.ui.components;

import androidx.compose.runtime.Composer;

import com.welrino.player.announce.Announcement;
import com.welrino.player.data.network.WelriNoCatalog;
import com.welrino.player.ui.AppViewModel;
import com.welrino.player.ui.screens.ByoSignupScreenKt;
import com.welrino.player.ui.screens.CategoryManagerScreenKt;
import com.welrino.player.ui.screens.MainShellScreenKt;
import com.welrino.player.ui.screens.PlayerScreenKt;
import com.welrino.player.ui.screens.SeriesScreenKt;
import com.welrino.player.ui.screens.Sponsor;
import com.welrino.player.update.VersionInfo;
import com.welrino.player.util.AccessGuard;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * flags comes before variant and both are int, so swapping them at a call site compiles but
     * routes to the wrong function; for example (3, 0, ...) selects variant 0 with flags 3.
     */
    public ScreenContentLambda2(int flags, int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        Composer composer = (Composer) composerObj;
        // The second argument is unboxed, so a null value throws NullPointerException before any
        // branch runs.
        int intValue = (Integer) changedObj;
        switch (variant) {
            case 0:
                return UpdateDialogKt.restartUpdateDialog((VersionInfo) this.first, (Function0) this.second, this.flags, composer, intValue);
            case 1:
                return ByoSignupScreenKt.restartByoSignupScreen((AppViewModel) this.first, (AccessGuard.Verdict) this.second, this.flags, composer, intValue);
            case 2:
                return CategoryManagerScreenKt.restartCategoryManagerScreen((AppViewModel) this.first, (Function0) this.second, this.flags, composer, intValue);
            case 3:
                return MainShellScreenKt.restartSponsorDialog((Sponsor) this.first, (Function0) this.second, this.flags, composer, intValue);
            case 4:
                return MainShellScreenKt.restartItemRow((List) this.first, (Function1) this.second, this.flags, composer, intValue);
            case 5:
                return PlayerScreenKt.restartAnnouncementOverlay((x.p_2) this.first, (Announcement) this.second, this.flags, composer, intValue);
            case 6:
                return PlayerScreenKt.restartListOverlay((x.p_2) this.first, (List) this.second, this.flags, composer, intValue);
            // Variant 7 and any other value not matched above, negatives included, reach the
            // series detail call.
            default:
                return SeriesScreenKt.restartSeriesDetail((WelriNoCatalog.SeriesDetail) this.first, (Function2) this.second, this.flags, composer, intValue);
        }
    }
}
