/*
 * Packs two captured f0_2 states into a no-argument action. invoke forwards both, in capture
 * order, to one of seventeen static helpers spread over the movies, series, sign-up, category
 * manager, multiview, guide and player screens. The kind given at construction is final and is the
 * only selector, so one instance always calls the same helper. Whatever that helper returns is
 * passed back unchanged.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

/** No-argument actions over two captured states; {@code kind} picks the target. */
public final class ScreenActionLambda2 implements b3.a_2 {
    /**
     * Passed as the first argument to every target.
     */
    public final f0_2 $fr;
    /**
     * Passed second. Swapping the two at construction swaps them in the helper call as well.
     */
    public final f0_2 $fr1;
    public final int kind;

    /**
     * Any int is accepted. Values outside 0 to 15 all end up in the default branch.
     */
    public ScreenActionLambda2(f0_2 fr, f0_2 fr1, int kind) {
        this.kind = kind;
        this.$fr = fr;
        this.$fr1 = fr1;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 15 each map to their own case. 16 and any other value go to
        // SeriesScreenKt.resetToGenres.
        switch (this.kind) {
            case 0:
                // The movies and series category helpers live in nested classes, not in the
                // screen's own class.
                return MoviesScreenKt$MoviesScreen$8$2$1$2.showCategories$lambda$52$lambda$48(this.$fr, this.$fr1);
            case 1:
                return SeriesScreenKt$SeriesScreen$10$2$1$2.showCategories$lambda$35$lambda$31(this.$fr, this.$fr1);
            case 2:
                return ByoSignupScreenKt.onFormOpened$lambda$24$lambda$17(this.$fr, this.$fr1);
            case 3:
                return CategoryManagerScreenKt.collectLiveChannelKeys$lambda$63$lambda$55$lambda$35(this.$fr, this.$fr1);
            case 4:
                return CategoryManagerScreenKt.resetCategoryCount$lambda$3$lambda$0(this.$fr, this.$fr1);
            case 5:
                return CategoryManagerScreenKt.collectCategoryKeys$lambda$42$lambda$39$lambda$38(this.$fr, this.$fr1);
            case 6:
                return CategoryManagerScreenKt.collectChannelKeys$lambda$22$lambda$14$lambda$13(this.$fr, this.$fr1);
            case 7:
                return MoviesScreenKt.combineMovieFilters$lambda$33$lambda$25$lambda$20$lambda$19(this.$fr, this.$fr1);
            case 8:
                return MoviesScreenKt.bindMovieFilterStates$lambda$14$lambda$8$lambda$7(this.$fr, this.$fr1);
            case 9:
                return MultiViewScreenKt.swapSourceItems$lambda$74$lambda$70$lambda$39(this.$fr, this.$fr1);
            case 10:
                return MultiViewScreenKt.replaceSourceItem$lambda$64$lambda$61$lambda$48$lambda$38(this.$fr, this.$fr1);
            case 11:
                return MultiViewScreenKt.reorderSourceItems$lambda$85$lambda$83$lambda$50(this.$fr, this.$fr1);
            case 12:
                return MyGuideScreenKt.resetSearchAndHide$lambda$30$lambda$29(this.$fr, this.$fr1);
            case 13:
                return MyGuideScreenKt.resetSearchState$lambda$4(this.$fr, this.$fr1);
            case 14:
                return PlayerScreenKt.trackSelectionCallback$lambda$54(this.$fr, this.$fr1);
            case 15:
                return PlayerScreenKt.trackSelectionPair$lambda$52(this.$fr, this.$fr1);
            default:
                return SeriesScreenKt.resetToGenres$lambda$29$lambda$25$lambda$21(this.$fr, this.$fr1);
        }
    }
}
