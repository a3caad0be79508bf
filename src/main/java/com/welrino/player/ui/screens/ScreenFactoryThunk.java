/*
 * Wraps one state object and a numeric kind so that a no-argument invoke can run any of thirty
 * screen handlers that need only that state. The kind codes are grouped by screen: settings
 * dialogs, the unmatched channels teaching selection, signup plan choices, category manager
 * selection clears, and channel browser search and reorder toggles. Further codes serve the
 * collection, continue watching, guide, hidden channels, main shell and master lineup screens. The
 * mapping is positional, so inserting or renumbering a case silently redirects every caller that
 * passes a later code.
 */
package com.welrino.player.ui.screens;

// State-only screen action; kind selects which screen handler runs.
public final class ScreenFactoryThunk implements b3.a_2 {
    public final O.f0_2 state;
    public final int kind;

    public ScreenFactoryThunk(int kind, O.f0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 call settings dismiss handlers, and code 4 clears the teaching selection on
        // the unmatched channels screen.
        switch (kind) {
            case 0: { O.f0_2 localstate = this.state;
              return SettingsScreenKt$SettingsScreen$20.onDismiss(localstate);
            }
            case 1: { O.f0_2 localstate = this.state;
              return SettingsScreenKt$SettingsScreen$24.onForgotDismiss(localstate);
            }
            case 2: { O.f0_2 localstate = this.state;
              return SettingsScreenKt$SettingsScreen$4.onReportDismiss(localstate);
            }
            case 3: { O.f0_2 localstate = this.state;
              return SettingsScreenKt$SettingsScreen$8.onSetPinDismiss(localstate);
            }
            case 4: { O.f0_2 localstate = this.state;
              return UnmatchedChannelsScreenKt$UnmatchedChannelsScreen$3$2.clearTeachingSelection(localstate);
            }
            // Codes 5 to 9 belong to the signup flow: the lifetime, monthly and yearly plan
            // selections, the customer choice and opening the choice screen.
            case 5: { O.f0_2 localstate = this.state;
              return ByoSignupScreenKt.onLifetimePlanSelected(localstate);
            }
            case 6: { O.f0_2 localstate = this.state;
              return ByoSignupScreenKt.onCustomerChosen(localstate);
            }
            case 7: { O.f0_2 localstate = this.state;
              return ByoSignupScreenKt.onChoiceScreenOpened(localstate);
            }
            case 8: { O.f0_2 localstate = this.state;
              return ByoSignupScreenKt.onMonthlyPlanSelected(localstate);
            }
            case 9: { O.f0_2 localstate = this.state;
              return ByoSignupScreenKt.onYearlyPlanSelected(localstate);
            }
            // Codes 10 to 13 call the category manager clear functions for the VOD, channel,
            // category and live-hide selections.
            case 10: { O.f0_2 localstate = this.state;
              return CategoryManagerScreenKt.clearVodSelection(localstate);
            }
            case 11: { O.f0_2 localstate = this.state;
              return CategoryManagerScreenKt.clearSelectedChannels(localstate);
            }
            case 12: { O.f0_2 localstate = this.state;
              return CategoryManagerScreenKt.clearCategorySelection(localstate);
            }
            case 13: { O.f0_2 localstate = this.state;
              return CategoryManagerScreenKt.clearLiveHideSelection(localstate);
            }
            // Codes 14 to 20 all belong to the channel browser and cover info and menu dismissal,
            // opening and closing search and reorder, and clearing the search text.
            case 14: { O.f0_2 localstate = this.state;
              return ChannelBrowserScreenKt.dismissChannelInfo(localstate);
            }
            case 15: { O.f0_2 localstate = this.state;
              return ChannelBrowserScreenKt.dismissChannelMenu(localstate);
            }
            case 16: { O.f0_2 localstate = this.state;
              return ChannelBrowserScreenKt.closeSearch(localstate);
            }
            case 17: { O.f0_2 localstate = this.state;
              return ChannelBrowserScreenKt.openReorder(localstate);
            }
            case 18: { O.f0_2 localstate = this.state;
              return ChannelBrowserScreenKt.closeReorder(localstate);
            }
            case 19: { O.f0_2 localstate = this.state;
              return ChannelBrowserScreenKt.openSearch(localstate);
            }
            case 20: { O.f0_2 localstate = this.state;
              return ChannelBrowserScreenKt.clearSearchText(localstate);
            }
            case 21: { O.f0_2 localstate = this.state;
              return CollectionScreenKt.clearSeriesDetail(localstate);
            }
            case 22: { O.f0_2 localstate = this.state;
              return ContinueWatchingScreenKt.hideOptions(localstate);
            }
            // Codes 23 to 26 pass the state to four guide screen functions.
            case 23: { O.f0_2 localstate = this.state;
              return EpgGuideScreenKt.epgGuideContent(localstate);
            }
            case 24: { O.f0_2 localstate = this.state;
              return EpgGuideScreenKt.rememberGuideState(localstate);
            }
            case 25: { O.f0_2 localstate = this.state;
              return EpgGuideScreenKt.guideFooter(localstate);
            }
            case 26: { O.f0_2 localstate = this.state;
              return EpgGuideScreenKt.guideScreenBody(localstate);
            }
            case 27: { O.f0_2 localstate = this.state;
              return HiddenChannelsScreenKt.clearSelectedCategory(localstate);
            }
            case 28: { O.f0_2 localstate = this.state;
              return MainShellScreenKt.onLiveStateChanged(localstate);
            }
            // Code 29 and any code outside 0 to 28 reach this branch, so an unexpected kind runs
            // showResetConfirm instead of failing.
            default: { O.f0_2 localstate = this.state;
              return MasterLineupScreenKt.showResetConfirm(localstate);
            }
        }
    }
}
