/*
 * Captures the player screen's lists, ExoPlayer, view model, navigator, two flags and a long run
 * of state holders. On each invoke it passes them in a fixed order, followed by the y.s_2
 * argument, to the player screen content builder. Nothing is read or changed here; the object only
 * carries values. All fields are final, so swapping any captured reference requires building a new
 * instance.
 */
package com.welrino.player.ui.screens;

import O.d0_2;
import O.c0_2;
import O.f0_2;

import androidx.media3.exoplayer.ExoPlayer;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

import D1.r_2;

/** One-argument lambda that builds the player screen content from its captured state. */
public final class PlayerScreenInvoker implements b3.c_2 {
  public final List channels;
  public final boolean autoPlay;
  public final ExoPlayer player;
  public final AppViewModel viewModel;
  public final f0_2 playbackState;
  public final f0_2 bufferState;
  public final List mediaList;
  public final r_2 navigator;
  public final boolean fullscreen;
  public final f0_2 controlsState;
  public final c0_2 trackSelector;
  public final d0_2 lastTrack;
  public final f0_2 retryState;
  public final f0_2 seekState;
  public final c0_2 volumeController;
  public final f0_2 subtitleState;
  public final f0_2 captionState;
  public final f0_2 speedState;
  public final c0_2 qualityController;
  public final f0_2 progressState;
  public final f0_2 errorState;
  public final c0_2 chapterController;
  public final c0_2 aspectController;
  public final f0_2 pendingState;
  public final d0_2 overlayController;
  public final f0_2 sessionState;

  /**
   * Field names do not match parameter names. Each parameter from bottomSheetController onward is
   * stored in the field at the same position, so bottomSheetController becomes trackSelector and
   * progressMax becomes sessionState. Keep the parameter order, the field order and the argument
   * order in invoke aligned when adding or removing a value.
   */
  public PlayerScreenInvoker(
      List channels,
      boolean autoPlay,
      ExoPlayer player,
      AppViewModel viewModel,
      f0_2 playbackState,
      f0_2 bufferState,
      List mediaList,
      r_2 navigator,
      boolean fullscreen,
      f0_2 controlsState,
      c0_2 bottomSheetController,
      d0_2 qualityState,
      f0_2 bufferingState,
      f0_2 showBuffering,
      c0_2 optionsSheetController,
      f0_2 speedValue,
      f0_2 speedOptionIndex,
      f0_2 speedOptions,
      c0_2 previousChannel,
      f0_2 errorMessage,
      f0_2 playbackError,
      c0_2 nextChannel,
      c0_2 currentChannelIndex,
      f0_2 isPlaying,
      d0_2 progressValue,
      f0_2 progressMax) {
    this.channels = channels;
    this.autoPlay = autoPlay;
    this.player = player;
    this.viewModel = viewModel;
    this.playbackState = playbackState;
    this.bufferState = bufferState;
    this.mediaList = mediaList;
    this.navigator = navigator;
    this.fullscreen = fullscreen;
    this.controlsState = controlsState;
    this.trackSelector = bottomSheetController;
    this.lastTrack = qualityState;
    this.retryState = bufferingState;
    this.seekState = showBuffering;
    this.volumeController = optionsSheetController;
    this.subtitleState = speedValue;
    this.captionState = speedOptionIndex;
    this.speedState = speedOptions;
    this.qualityController = previousChannel;
    this.progressState = errorMessage;
    this.errorState = playbackError;
    this.chapterController = nextChannel;
    this.aspectController = currentChannelIndex;
    this.pendingState = isPlaying;
    this.overlayController = progressValue;
    this.sessionState = progressMax;
  }

  @Override
  public final Object invoke(Object inputObj) {
    // Arguments go out in field declaration order, which equals constructor parameter order. Many
    // share the type f0_2 or c0_2, so a swapped pair would still compile, and the order must be
    // checked by hand.
    return PlayerScreenKt.playerScreenContent(channels, autoPlay, player, viewModel, playbackState, bufferState, mediaList, navigator, fullscreen, controlsState, trackSelector, lastTrack, retryState, seekState, volumeController, subtitleState, captionState, speedState, qualityController, progressState, errorState, chapterController, aspectController, pendingState, overlayController, sessionState, (y.s_2) inputObj);
  }
}
