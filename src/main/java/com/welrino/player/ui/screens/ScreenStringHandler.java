/*
 * Forwards one incoming value, together with one captured state object, to one of thirty change
 * handlers across many screens. These include the guide, main shell, master lineup, movies, my
 * guide, player, playlists, settings, unmatched channels, activation gate, add playlist and signup
 * screens. Most branches cast the value to String, but kinds 3, 17 and the default cast it to
 * f0.q_2 and call a focus change handler. The argument type a caller passes must therefore match
 * the kind it chose. Each instance binds one handler for its lifetime, and the handler's return
 * value goes straight back to the caller.
 */
package com.welrino.player.ui.screens;

// Single-argument state update (mostly text input); kind selects the handler.
public final class ScreenStringHandler implements b3.c_2 {
    /**
     * This same object is passed as the first argument to whichever handler kind selects.
     */
    public final O.f0_2 state;
    public final int kind;

    public ScreenStringHandler(int kind, O.f0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object value) {
        // A String sent to kind 3, kind 17 or any unmatched kind raises ClassCastException, as
        // does a non-String sent to the other kinds. A null value passes every cast and reaches
        // the handler as null.
        switch (kind) {
            // Codes 0 and 1 feed the guide screen's name and URL handlers.
            case 0: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return GuideScreenKt$GuideScreen$1$1$1$1.onNameChange(localstate, s);
            }
            case 1: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return GuideScreenKt$GuideScreen$1$1$1$1.onUrlChange(localstate, s);
            }
            // Codes 2 to 4 serve the main shell: 2 and 4 take text, while 3 casts the value to
            // f0.q_2 for a focus change.
            case 2: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return MainShellScreenKt$ByoInfoDialog$2$1.onValueChange(localstate, s);
            }
            case 3: { O.f0_2 localstate = this.state;
              f0.q_2 event = (f0.q_2)value;
              return MainShellScreenKt$MainShellScreen$mainContent$1.onFocusChange(localstate, event);
            }
            case 4: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return MainShellScreenKt$MainShellScreen$mainContent$1.onValueChange(localstate, s);
            }
            // Codes 5 to 16 each call an onValueChange or onQueryChange function on a different
            // screen or dialog, with one String per call.
            case 5: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return MasterLineupScreenKt$MasterLineupScreen$8$5.onValueChange(localstate, s);
            }
            case 6: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return MoviesScreenKt$SearchSheet$2.onQueryChange(localstate, s);
            }
            case 7: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return MyGuideScreenKt$FolderEditDialog$7.onValueChange(localstate, s);
            }
            case 8: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return MyGuideScreenKt$MyGuideScreen$13.onValueChange(localstate, s);
            }
            case 9: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return MyGuideScreenKt$RenameChannelDialog$3.onValueChange(localstate, s);
            }
            case 10: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return PlayerScreenKt$PlayerScreen$34$17.onValueChange(localstate, s);
            }
            case 11: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return PlaylistsScreenKt$PlaylistsScreen$2$4.onValueChange(localstate, s);
            }
            case 12: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return SettingsScreenKt$SettingsScreen$1$17.onValueChange(localstate, s);
            }
            case 13: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return SettingsScreenKt$SettingsScreen$1$2.onValueChange(localstate, s);
            }
            case 14: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return SettingsScreenKt$SettingsScreen$5.onValueChange(localstate, s);
            }
            case 15: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return SettingsScreenKt$SettingsScreen$9.onValueChange(localstate, s);
            }
            case 16: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return UnmatchedChannelsScreenKt$UnmatchedChannelsScreen$3$4.onValueChange(localstate, s);
            }
            // Code 17 is the second focus event branch and belongs to the activation gate screen.
            case 17: { O.f0_2 localstate = this.state;
              f0.q_2 event = (f0.q_2)value;
              return ActivationGateScreenKt.onFocusChange(localstate, event);
            }
            // Codes 18 to 23 map, in order, to the add playlist name, URL, server, username,
            // password and EPG URL handlers.
            case 18: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return AddPlaylistScreenKt.onNameChange(localstate, s);
            }
            case 19: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return AddPlaylistScreenKt.onUrlChange(localstate, s);
            }
            case 20: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return AddPlaylistScreenKt.onServerChange(localstate, s);
            }
            case 21: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return AddPlaylistScreenKt.onUsernameChange(localstate, s);
            }
            case 22: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return AddPlaylistScreenKt.onPasswordChange(localstate, s);
            }
            case 23: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return AddPlaylistScreenKt.onEpgUrlChange(localstate, s);
            }
            // Codes 24 to 28 are the signup text handlers for name, email, password, confirm
            // password and phone.
            case 24: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return ByoSignupScreenKt.onNameChange(localstate, s);
            }
            case 25: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return ByoSignupScreenKt.onEmailChange(localstate, s);
            }
            case 26: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return ByoSignupScreenKt.onPasswordChange(localstate, s);
            }
            case 27: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return ByoSignupScreenKt.onConfirmPasswordChange(localstate, s);
            }
            case 28: { O.f0_2 localstate = this.state;
              java.lang.String s = (java.lang.String)value;
              return ByoSignupScreenKt.onPhoneChange(localstate, s);
            }
            // Code 29 and every code outside 0 to 28 reach this signup focus branch, which casts
            // the value to f0.q_2.
            default: { O.f0_2 localstate = this.state;
              return ByoSignupScreenKt.onFocusChange(localstate, (f0.q_2)value);
            }
        }
    }
}
