/*
 * A single zero-argument callback type covers sixteen actions across many screens. The three
 * Object fields take a different meaning per kind and are cast back inside invoke(). Four
 * constructors fill them in differing parameter orders; only the Context/File one fixes its kind
 * (6), and the others take kind from the caller. The constructor and kind must be chosen together
 * so that each field holds the type its branch casts to. Otherwise invoke() throws a
 * ClassCastException when the callback fires.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import android.content.Context;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.data.db.FavoriteEntity;
import com.welrino.player.data.network.WelriNoCatalog;
import com.welrino.player.player.DownloadTracker;
import com.welrino.player.ui.AppViewModel;

import D1.r_2;

import x.J;

import b3.a_2;
import b3.c_2;

import java.io.File;

// Zero-argument callbacks that forward three captured values to a screen
// lambda body, selected by kind.
public final class ContextFileThunk implements a_2 {
    public final int kind;
    /**
     * The names fit only some kinds. In kind 7, context holds a String. In kinds 12 and 13 it
     * holds the AppViewModel. In kind 14, payload holds a state.
     */
    public final Object state, payload, context;

    /**
     * The second f0_2 argument lands in payload and the c0_2 in context. These field types line up
     * with kind 14, which reads payload and state as f0_2 and context as c0_2.
     */
    public ContextFileThunk(int kind, c0_2 context, f0_2 state, f0_2 context0) {
        this.kind = kind;
        this.state = state;
        this.payload = context0;
        this.context = context;
    }

    public ContextFileThunk(Context context, File payload, f0_2 state) {
        kind = 6;
        this.context = context;
        this.payload = payload;
        this.state = state;
    }

    /**
     * These types line up with kinds 1 and 2, where state and context are both f0_2 and only
     * payload differs (a ChannelEntity or an r_2).
     */
    public ContextFileThunk(Object payload, f0_2 state, f0_2 context, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.state = state;
        this.context = context;
    }

    /**
     * Nothing is checked here until invoke() casts. This lets it serve kinds such as 3, 4, 7 or
     * 12, whose fields mix Strings, callbacks and view models.
     */
    public ContextFileThunk(Object payload, Object context, Object state, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 10 and 12 cast inline at the call. Kind 15 and any value outside 0 to 14 reach the
        // default, which reads payload and context as c0_2 and state as f0_2.
        switch (kind) {
            case 0: { Context context = (Context) this.context; f0_2 state = (f0_2) this.state; return ByoSignupScreenKt$ByoSignupScreen$2$1$8.openPayUrl((J) this.payload, context, state); }
            case 1: { f0_2 state = (f0_2) this.state; f0_2 context = (f0_2) this.context; return ChannelBrowserScreenKt$ChannelBrowserScreen$3$2.selectAddTarget((ChannelEntity) this.payload, state, context); }
            case 2: { f0_2 state = (f0_2) this.state; f0_2 context = (f0_2) this.context; return MasterLineupScreenKt$MasterLineupScreen$15.create((r_2) this.payload, state, context); }
            case 3: { String text = (String) this.context; f0_2 state = (f0_2) this.state; return MoviesScreenKt$MovieDetailView$3$9.addToTabAndClose((c_2) this.payload, text, state); }
            case 4: { String text = (String) this.context; a_2 state = (a_2) this.state; return MyGuideScreenKt$FolderEditDialog$1.createRemoveFolderAction((AppViewModel) this.payload, text, state); }
            case 5: { a_2 context = (a_2) this.context; f0_2 state = (f0_2) this.state; return MyGuideScreenKt$RenameChannelDialog$1.invokeRenameAction((c_2) this.payload, context, state); }
            case 6: { File payload = (File) this.payload; f0_2 state = (f0_2) this.state; return RecordingsScreenKt$RecordingsScreen$3$2.deleteRecording((Context) this.context, payload, state); }
            case 7: { String text = (String) this.context; c_2 state = (c_2) this.state; return CategoryManagerScreenKt.submitCategoryName((String) this.payload, text, state); }
            case 8: { AppViewModel.Resume context = (AppViewModel.Resume) this.context; f0_2 state = (f0_2) this.state; return ContinueWatchingScreenKt.openResume((AppViewModel) this.payload, context, state); }
            case 9: { f0_2 state = (f0_2) this.state; c0_2 context = (c0_2) this.context; return EpgGuideScreenKt.handleGuideSelection((r_2) this.payload, state, context); }
            case 10: return MainShellScreenKt.selectBrowseItem((BItem) this.payload, (c_2) this.context, (c_2) this.state);
            case 11: { AppViewModel.Resume context = (AppViewModel.Resume) this.context; r_2 state = (r_2) this.state; return MainShellScreenKt.playResume((AppViewModel) this.payload, context, state); }
            case 12: return MainShellScreenKt.openFavorite((FavoriteEntity) this.payload, (AppViewModel) this.context, (r_2) this.state);
            case 13: { WelriNoCatalog.Movie state = (WelriNoCatalog.Movie) this.state; return MoviesScreenKt.handleMovieDownload((DownloadTracker.Item) this.payload, (AppViewModel) this.context, state); }
            case 14: { f0_2 payload = (f0_2) this.payload; c0_2 context = (c0_2) this.context; return MultiViewScreenKt.updateSlotState((f0_2) this.state, payload, context); }
            default: { c0_2 payload = (c0_2) this.payload; c0_2 context = (c0_2) this.context; return MultiViewScreenKt.updateSlotIndices((f0_2) this.state, payload, context); }
        }
    }
}
