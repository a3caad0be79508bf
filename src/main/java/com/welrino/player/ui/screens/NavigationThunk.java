/*
 * No-argument action that passes a model and two state objects to one of five confirm or add
 * handlers on the guide, settings, channel browser and master lineup screens. Every branch
 * receives the same three values, and only kind decides which handler gets them. Callers must
 * therefore pair each kind code with states laid out the way that handler expects.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

public final class NavigationThunk implements b3.a_2 {
    public final int kind;
    public final AppViewModel model;
    public final f0_2 stateA;
    public final f0_2 stateB;

    public NavigationThunk(AppViewModel model, f0_2 stateA, f0_2 stateB, int kind) {
        this.kind = kind;
        this.model = model;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 are matched explicitly; any other code, including out-of-range ones, runs
        // the master lineup confirm.
        switch (kind) {
            case 0: { f0_2 localstateA = this.stateA;
              f0_2 localstateB = this.stateB;
              return GuideScreenKt$GuideScreen$1$1$1$1.onAddSource(model, localstateA, localstateB);
            }
            case 1: { f0_2 localstateA = this.stateA;
              f0_2 localstateB = this.stateB;
              return SettingsScreenKt$SettingsScreen$23.onConfirm(model, localstateA, localstateB);
            }
            case 2: { f0_2 localstateA = this.stateA;
              f0_2 localstateB = this.stateB;
              return SettingsScreenKt$SettingsScreen$7.onConfirm(model, localstateA, localstateB);
            }
            case 3: { f0_2 localstateA = this.stateA;
              f0_2 localstateB = this.stateB;
              return ChannelBrowserScreenKt.onConfirm(model, localstateA, localstateB);
            }
            default: { f0_2 localstateA = this.stateA;
              f0_2 localstateB = this.stateB;
              return MasterLineupScreenKt.onConfirm(model, localstateA, localstateB);
            }
        }
    }
}
