/*
 * Wraps a single b3.a_2 in another no-argument action. invoke hands the captured value to one of
 * thirty static helpers chosen by kind and returns that helper's result. The targets span the
 * filter sheet, activation gate, sign-up, category manager, main shell, master lineup, movie
 * network, movies, multiview, guide, news and now-next screens. All fields are final, so every
 * call to invoke repeats the same delegation.
 */
package com.welrino.player.ui.screens;

/** No-argument actions that capture one callback. */
public final class ScreenWrapperLambda implements b3.a_2 {
    /**
     * The one captured value. Every branch passes it as the helper's only argument.
     */
    public final b3.a_2 $chooseDevice;
    public final int kind;

    /**
     * Any int is accepted. Values outside 0 to 28 select the default branch.
     */
    public ScreenWrapperLambda(b3.a_2 chooseDevice, int kind) {
        this.kind = kind;
        this.$chooseDevice = chooseDevice;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 each have their own case. Several targets share a method name, such as
        // runAction, but live in different classes, so keep the class when editing a case.
        switch (this.kind) {
            case 0:
                return FilterSheetKt$FilterSheet$1.runAction(this.$chooseDevice);
            case 1:
                return ActivationGateScreenKt.PendingGateScreen$lambda$18$lambda$5$lambda$5$lambda$4(this.$chooseDevice);
            case 2:
                return ByoSignupScreenKt.runAction(this.$chooseDevice);
            case 3:
                return ByoSignupScreenKt.runCallback(this.$chooseDevice);
            case 4:
                return ByoSignupScreenKt.runHandler(this.$chooseDevice);
            case 5:
                return CategoryManagerScreenKt.runAction(this.$chooseDevice);
            case 6:
                return FilterSheetKt.pickSource(this.$chooseDevice);
            case 7:
                return MainShellScreenKt.onSidebarItemClicked$lambda$29$lambda$28(this.$chooseDevice);
            case 8:
                return MainShellScreenKt.rankedMovieCardItem$lambda$26$lambda$25(this.$chooseDevice);
            case 9:
                return MainShellScreenKt.posterCardContent$lambda$20$lambda$19(this.$chooseDevice);
            case 10:
                return MainShellScreenKt.liveSponsorItem$lambda$31$lambda$26$lambda$25$lambda$24(this.$chooseDevice);
            case 11:
                return MainShellScreenKt.onFeedCardClick$lambda$11$lambda$10(this.$chooseDevice);
            case 12:
                return MasterLineupScreenKt.MasterLineupScreen$lambda$30$lambda$5$lambda$4$lambda$3(this.$chooseDevice);
            case 13:
                return MovieNetworkScreenKt.MovieNetworkScreen$lambda$26$lambda$23$lambda$19$lambda$18$lambda$17(this.$chooseDevice);
            case 14:
                // Kinds 14 to 18 go to five separate MoviesScreenKt helpers. Their names differ
                // only in their inner segments.
                return MoviesScreenKt.MoviesScreen$lambda$43$lambda$41$lambda$31$lambda$21$lambda$20(this.$chooseDevice);
            case 15:
                return MoviesScreenKt.MoviesScreen$lambda$43$lambda$39$lambda$29$lambda$19$lambda$18(this.$chooseDevice);
            case 16:
                return MoviesScreenKt.MoviesScreen$lambda$43$lambda$38$lambda$28$lambda$18$lambda$17(this.$chooseDevice);
            case 17:
                return MoviesScreenKt.MoviesScreen$lambda$43$lambda$28$lambda$24$lambda$19(this.$chooseDevice);
            case 18:
                return MoviesScreenKt.MoviesScreen$lambda$43$lambda$28$lambda$17$lambda$16(this.$chooseDevice);
            case 19:
                return MultiViewScreenKt.layoutChip$lambda$45$lambda$44$lambda$37(this.$chooseDevice);
            case 20:
                return MultiViewScreenKt.menuButtonAction$lambda$81$lambda$77$lambda$37(this.$chooseDevice);
            case 21:
                return MultiViewScreenKt.onWindowMenu$lambda$74(this.$chooseDevice);
            case 22:
                return MultiViewScreenKt.pickerRowAction$lambda$27$lambda$26$lambda$25(this.$chooseDevice);
            case 23:
                return MultiViewScreenKt.runLayoutChipAction$lambda$70$lambda$69$lambda$68(this.$chooseDevice);
            case 24:
                return MultiViewScreenKt.openSourcePicker$lambda$20(this.$chooseDevice);
            case 25:
                return MultiViewScreenKt.runPaneAction$lambda$17$lambda$16$lambda$15(this.$chooseDevice);
            case 26:
                return MyGuideScreenKt.renderCatRow$lambda$29$lambda$22$lambda$21(this.$chooseDevice);
            case 27:
                return MyGuideScreenKt.MyGuideScreen$lambda$30$lambda$23$lambda$22(this.$chooseDevice);
            case 28:
                return NewsScreenKt.NewsScreen$lambda$76$lambda$73$lambda$30$lambda$7$lambda$6$lambda$5(this.$chooseDevice);
            // Kind 29, and any value not listed above, goes to NowNextScreenKt.
            default:
                return NowNextScreenKt.NowNextScreen$lambda$39$lambda$38$lambda$37(this.$chooseDevice);
        }
    }
}
