/*
 * Passes a String argument and the captured HashSet to one of three category manager
 * updateSelection functions: CategoryChannels for variant 0, CategorySectionManager for 1, and
 * MnLiveHide for any other value.
 */
package com.welrino.player.ui.screens;

import java.util.HashSet;

import kotlin.jvm.functions.Function1;

public final class StringSetFilterLambda implements Function1 {
    public final int variant;
    /**
     * Held by reference, so invoke always works on the caller's live set, not a snapshot.
     */
    public final HashSet set;

    public StringSetFilterLambda(HashSet set, int variant) {
        this.variant = variant;
        this.set = set;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return CategoryManagerScreenKt$CategoryChannels$1$1.updateSelection(this.set, (String) value);
            case 1:
                return CategoryManagerScreenKt$CategorySectionManager$1$1.updateSelection(this.set, (String) value);
            default:
                return CategoryManagerScreenKt$MnLiveHide$1$1.updateSelection(this.set, (String) value);
        }
    }
}
