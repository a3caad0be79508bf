/*
 * Bundles six captured f0_2 states and two more values into one no-argument action. Each of the
 * three constructors fixes kind, and invoke hands every capture to the matching static function.
 * The two Object fields change type by kind: both are f0_2 for kind 0, both are Strings for kind
 * 1, and for kind 2 they are the AppViewModel and a D1.r_2. invoke casts them back to those types,
 * so each constructor and its branch must stay in step.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

/** No-argument actions over six captured states plus two extra values; the constructor picks the target. */
public final class FilterSheetLambda implements b3.a_2 {
    public final int kind;
    public final f0_2 $onApply;
    public final f0_2 $secondState;
    public final f0_2 $thirdState;
    public final f0_2 $fourthState;
    public final f0_2 $fifthState;
    public final f0_2 $sixthState;
    /**
     * Typed as Object because its runtime type depends on kind. The casts in invoke rely on the
     * constructor that set kind.
     */
    public final Object $primaryArg;
    public final Object $secondaryArg;

    public FilterSheetLambda(f0_2 onApply, f0_2 secondState, f0_2 thirdState, f0_2 fourthState, f0_2 fifthState, f0_2 sixthState, f0_2 primaryArg, f0_2 secondaryArg) {
        this.kind = 0;
        this.$onApply = onApply;
        this.$secondState = secondState;
        this.$thirdState = thirdState;
        this.$fourthState = fourthState;
        this.$fifthState = fifthState;
        this.$sixthState = sixthState;
        this.$primaryArg = primaryArg;
        this.$secondaryArg = secondaryArg;
    }

    /**
     * Fixes kind 2, so these captures reach the AddPlaylistScreenKt default branch, with the view
     * model stored in the first Object field.
     */
    public FilterSheetLambda(AppViewModel vm, f0_2 onApply, f0_2 secondState, f0_2 thirdState, f0_2 fourthState, f0_2 fifthState, f0_2 sixthState, D1.r_2 secondaryArg) {
        this.kind = 2;
        this.$primaryArg = vm;
        this.$onApply = onApply;
        this.$secondState = secondState;
        this.$thirdState = thirdState;
        this.$fourthState = fourthState;
        this.$fifthState = fifthState;
        this.$sixthState = sixthState;
        this.$secondaryArg = secondaryArg;
    }

    /**
     * Fixes kind 1. The two Strings come first and are later cast back to String for the master
     * lineup target.
     */
    public FilterSheetLambda(String primaryArg, String secondaryArg, f0_2 onApply, f0_2 secondState, f0_2 thirdState, f0_2 fourthState, f0_2 fifthState, f0_2 sixthState) {
        this.kind = 1;
        this.$primaryArg = primaryArg;
        this.$secondaryArg = secondaryArg;
        this.$onApply = onApply;
        this.$secondState = secondState;
        this.$thirdState = thirdState;
        this.$fourthState = fourthState;
        this.$fifthState = fifthState;
        this.$sixthState = sixthState;
    }

    @Override
    public final Object invoke() {
        // Only the three constructors set kind, so 0, 1 and 2 are the only values. 2 takes the
        // default branch.
        switch (this.kind) {
            case 0:
                // Both Object fields were stored as f0_2 by the kind-0 constructor, so these casts
                // hold.
                return FilterSheetKt$FilterSheet$1.resetFilters$lambda$10(this.$onApply, this.$secondState, this.$thirdState, this.$fourthState, this.$fifthState, this.$sixthState, (f0_2) this.$primaryArg, (f0_2) this.$secondaryArg);
            case 1:
                return MasterLineupScreenKt$MasterLineupScreen$7$4.create$lambda$9((String) this.$primaryArg, (String) this.$secondaryArg, this.$onApply, this.$secondState, this.$thirdState, this.$fourthState, this.$fifthState, this.$sixthState);
            default:
                return AddPlaylistScreenKt.addXtreamClick$lambda$35$lambda$34((AppViewModel) this.$primaryArg, this.$onApply, this.$secondState, this.$thirdState, this.$fourthState, this.$fifthState, this.$sixthState, (D1.r_2) this.$secondaryArg);
        }
    }
}
