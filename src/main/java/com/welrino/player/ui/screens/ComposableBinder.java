/*
 * Recomposition entry point that takes a composer and an int of changed flags and calls one of
 * eight recompose functions across several screens. The three constructors fill the same five
 * untyped fields in different orders, and invoke casts each field to the type the selected branch
 * expects. A field's name therefore says nothing fixed about its content: model holds an
 * AppViewModel in some branches and a String, RemoteConfig, b3.c_2 or n0.f_2 in others.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.config.RemoteConfig;
import com.welrino.player.data.db.PlaylistEntity;
import com.welrino.player.ui.AppViewModel;

import java.util.List;

// Recomposition callback (composer, changed flags); kind selects the composable.
public final class ComposableBinder implements b3.e_2 {
    public final int kind;
    public final Object model;
    public final Object payload;
    public final Object label;
    /**
     * Kinds 0, 1, 2, 5 and the default cast this to b3.a_2, while kinds 3, 4 and 6 cast it to
     * b3.c_2; a callback of the other type fails with ClassCastException when invoke runs.
     */
    public final O2.c_2 callback;
    public final int flags;

    public ComposableBinder(AppViewModel model, Object payload, Object label, O2.c_2 callback, int flags, int kind) {
        this.kind = kind;
        this.model = model;
        this.payload = payload;
        this.label = label;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        switch (kind) {
            case 0: { O.m_2 composer = (O.m_2)value;
              // Casting Object to int unboxes an Integer, so a null second argument throws
              // NullPointerException in every branch.
              final int lambdachanged = (int)value2;
              return CategoryManagerScreenKt.playlistCategoryRecompose((AppViewModel) model, (PlaylistEntity) payload, (String) label, (b3.a_2)callback, flags, composer, lambdachanged);
            }
            case 1: { O.m_2 composer = (O.m_2)value;
              final int lambdachanged = (int)value2;
              return HiddenChannelsScreenKt.hiddenChannelsRecompose((AppViewModel) model, (String) label, (List) payload, (b3.a_2)callback, flags, composer, lambdachanged);
            }
            case 2: { O.m_2 composer = (O.m_2)value;
              final int lambdachanged = (int)value2;
              return HomeScreenKt.homeCardRecompose((String) label, (n0.f_2) model, (a0.o_2) payload, (b3.a_2)callback, flags, composer, lambdachanged);
            }
            case 3: { O.m_2 composer = (O.m_2)value;
              final int lambdachanged = (int)value2;
              return MainShellScreenKt.navItemRecompose((String) label, (RemoteConfig) model, (b3.c_2) payload, (b3.c_2)callback, flags, composer, lambdachanged);
            }
            case 4: { O.m_2 composer = (O.m_2)value;
              final int lambdachanged = (int)value2;
              return MainShellScreenKt.mainContentRecompose((AppViewModel) model, (D1.r_2) payload, (RemoteConfig) label, (b3.c_2)callback, flags, composer, lambdachanged);
            }
            case 5: { O.m_2 composer = (O.m_2)value;
              final int lambdachanged = (int)value2;
              return MoviesScreenKt.movieTileRecompose((String) label, (String) model, (b3.c_2) payload, (b3.a_2)callback, flags, composer, lambdachanged);
            }
            case 6: { O.m_2 composer = (O.m_2)value;
              final int lambdachanged = (int)value2;
              return MoviesScreenKt.sectionRecompose((String) label, (b3.c_2) model, (String) payload, (b3.c_2)callback, flags, composer, lambdachanged);
            }
            default: { O.m_2 composer = (O.m_2)value;
              final int lambdachanged = (int)value2;
              // Any kind above 6 or below 0 lands here and treats label, model and payload as
              // three Strings.
              return MyGuideScreenKt.infoRowRecompose((String) label, (String) model, (String) payload, (b3.a_2)callback, flags, composer, lambdachanged);
            }
        }
    }

    /**
     * Fixes kind to 1, the hidden channels branch, which reads label as a String and payload as a
     * List.
     */
    public ComposableBinder(AppViewModel model, String label, List payload, b3.a_2 callback, int flags) {
        this.kind = 1;
        this.model = model;
        this.label = label;
        this.payload = payload;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Serves branches whose first datum is a label String; the caller supplies kind and must pair
     * it with model and payload of the types that branch casts to.
     */
    public ComposableBinder(String label, Object model, Object payload, final O2.c_2 callback, final int flags, final int kind) {
        super();
        this.kind = kind;
        this.label = label;
        this.model = model;
        this.payload = payload;
        this.callback = callback;
        this.flags = flags;
    }
}
