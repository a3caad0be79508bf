/*
 * Restarts an announcement composable group, in CommonKt for kind 0 or TickerBannerKt for any
 * other kind, forwarding the stored announcement, action, modifier, changed and defaults values
 * ahead of the two invoke arguments. Every captured value is final, so each restart receives the
 * same inputs.
 */
package com.welrino.player.ui.components;

import O.m_2;

import com.welrino.player.announce.Announcement;

public final class AnnouncementLambda implements b3.e_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final Announcement announcement;
    /**
     * Holds the b3.a_2 passed as function0, forwarded unchanged in second position.
     */
    public final b3.a_2 value;
    public final a0.o_2 modifier;
    public final int changed;
    public final int defaults;

    /**
     * The final parameter is the kind, and i and i2 become changed and defaults; for example (a,
     * f, m, 5, 0, 1) restarts the TickerBannerKt group with changed 5 and defaults 0.
     */
    public AnnouncementLambda(Announcement announcement, b3.a_2 function0, a0.o_2 modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.announcement = announcement;
        this.value = function0;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return CommonKt.restartAnnouncementGroup(this.announcement, this.value, this.modifier, this.changed, this.defaults, composer, intValue);
                }
            default:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return TickerBannerKt.restartAnnouncementGroup(this.announcement, this.value, this.modifier, this.changed, this.defaults, composer, intValue);
                }
        }
    }
}
