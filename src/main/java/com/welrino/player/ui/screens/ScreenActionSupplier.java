/*
 * Packs the captured values of seven screen actions into one type, reusing four generic fields
 * whose contents depend on the constructor. On invoke it casts them back and calls the matching
 * handler. Each constructor fixes its kind except the category manager one, which takes kind from
 * the caller; that caller must pass 3 or 4 so the arg cast in invoke matches. A handler's argument
 * order often differs from the constructor's, so the switch is where the mapping is restored.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.data.db.UnmatchedCore;
import com.welrino.player.lineup.Network;
import com.welrino.player.ui.AppViewModel;

import D1.r_2;

/** No-argument screen actions over one state holder and four captured values; kind selects the handler. */
public final class ScreenActionSupplier implements b3.a_2 {
  public final int kind;
  public final f0_2 state;
  public final Object arg; // String | c0_2 | b3.a_2 | Context

  public final Object stateA; // f0_2 | AppViewModel

  public final Object stateB; // f0_2 | ChannelEntity | UnmatchedCore | AppViewModel

  public final Object stateC; // f0_2 | AppViewModel | Network | r_2 | ExoPlayer

  public ScreenActionSupplier(f0_2 state, String category, f0_2 prefs, f0_2 configured, f0_2 compact) {
    this.kind = 0;
    this.state = state;
    this.arg = category;
    this.stateA = prefs;
    this.stateB = configured;
    this.stateC = compact;
  }

  /**
   * Stores the channel in stateB, the view model in stateC and the name state in state. Invoke
   * reads them back using that mapping.
   */
  public ScreenActionSupplier(ChannelEntity channel, AppViewModel viewModel, f0_2 customName, c0_2 onStartEdit, f0_2 menuAnchor) {
    this.kind = 1;
    this.stateB = channel;
    this.stateC = viewModel;
    this.state = customName;
    this.arg = onStartEdit;
    this.stateA = menuAnchor;
  }

  public ScreenActionSupplier(AppViewModel viewModel, UnmatchedCore item, Network network, f0_2 toast, c0_2 onToast) {
    this.kind = 2;
    this.stateA = viewModel;
    this.stateB = item;
    this.stateC = network;
    this.state = toast;
    this.arg = onToast;
  }

  /** Category manager actions; arg is a b3.a_2 for kind 3 and a Context for kind 4. */
  public ScreenActionSupplier(AppViewModel viewModel, f0_2 enabledCategories, f0_2 expandedGroups, f0_2 syncState, Object arg, int kind) {
    this.kind = kind;
    this.stateC = viewModel;
    this.state = enabledCategories;
    this.stateA = expandedGroups;
    this.stateB = syncState;
    this.arg = arg;
  }

  /**
   * The view model lands in stateB here, while kinds 1, 3 and 4 put it in stateC and kind 2 puts
   * it in stateA.
   */
  public ScreenActionSupplier(AppViewModel viewModel, String streamUrl, f0_2 reApplyState, r_2 navigator, f0_2 form) {
    this.kind = 5;
    this.stateB = viewModel;
    this.arg = streamUrl;
    this.state = reApplyState;
    this.stateC = navigator;
    this.stateA = form;
  }

  /**
   * Kind 6 keeps the player in stateC, so the default branch of invoke casts stateC to ExoPlayer.
   */
  public ScreenActionSupplier(ExoPlayer player, f0_2 playbackError, c0_2 onClose, f0_2 seekBarValue, f0_2 isDraggingSeekBar) {
    this.kind = 6;
    this.stateC = player;
    this.state = playbackError;
    this.arg = onClose;
    this.stateA = seekBarValue;
    this.stateB = isDraggingSeekBar;
  }

  @Override
  public final Object invoke() {
    // Any kind outside 0 to 5 falls to the default branch and is read as the kind 6 layout. Kinds
    // 3 and 4 share fields and differ only in whether arg is cast to b3.a_2 or to Context.
    switch (kind) {
      case 0: {
        // These locals shadow the fields with narrower types. The cast fails if a different
        // constructor set this kind.
        f0_2 stateB = (f0_2) this.stateB;
        f0_2 stateC = (f0_2) this.stateC;
        return MasterLineupScreenKt$MasterLineupScreen$8$2.create(state, (String) arg, (f0_2) stateA, stateB, stateC);
      }
      case 1: {
        c0_2 arg = (c0_2) this.arg;
        f0_2 stateA = (f0_2) this.stateA;
        return PlayerScreenKt$PlayerScreen$34$17.onResetName((ChannelEntity) stateB, (AppViewModel) stateC, state, arg, stateA);
      }
      case 2: {
        Network network = (Network) this.stateC;
        return UnmatchedChannelsScreenKt$UnmatchedChannelsScreen$3$4.teachAndReset((AppViewModel) stateA, (UnmatchedCore) this.stateB, network, state, (c0_2) this.arg);
      }
      case 3: {
        f0_2 stateB = (f0_2) this.stateB;
        b3.a_2 arg = (b3.a_2) this.arg;
        return CategoryManagerScreenKt.saveChannelHides((AppViewModel) stateC, state, (f0_2) stateA, stateB, arg);
      }
      case 4: {
        f0_2 stateB = (f0_2) this.stateB;
        Context arg = (Context) this.arg;
        return CategoryManagerScreenKt.saveLiveHides((AppViewModel) stateC, state, (f0_2) stateA, stateB, arg);
      }
      case 5: {
        r_2 navigator = (r_2) this.stateC;
        f0_2 stateA = (f0_2) this.stateA;
        return MacActivationScreenKt.runActivationCheck((AppViewModel) this.stateB, (String) arg, state, navigator, stateA);
      }
      default: {
        f0_2 stateA = (f0_2) this.stateA;
        f0_2 stateB = (f0_2) this.stateB;
        return PlayerScreenKt.progressBar((ExoPlayer) this.stateC, state, (c0_2) this.arg, stateA, stateB);
      }
    }
  }
}
