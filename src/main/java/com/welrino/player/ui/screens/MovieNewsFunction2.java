/*
 * Holds a timeout, a config, a change callback and an index. On invoke it composes the time header
 * with them plus the composer and the unboxed int. Kind 0 selects the movie network header, and
 * any other value selects the news header.
 */
package com.welrino.player.ui.screens;

// Composes the time header on the movie network or news screen, chosen by kind.
public final class MovieNewsFunction2 implements b3.e_2 {
    public final int kind;
    public final long timeout;
    public final s.C0_2 config;
    public final b3.c_2 onChange;
    public final int index;

    public MovieNewsFunction2(long timeout, s.C0_2 config, b3.c_2 onChange, int index, int kind) {
        this.kind = kind;
        this.timeout = timeout;
        this.config = config;
        this.onChange = onChange;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    O.m_2 composer = (O.m_2) composerArg;
                    int intValue = (Integer) changedArg;
                    // Both branches cast and unbox in the same way; only the target function
                    // differs.
                    return MovieNetworkScreenKt.timeHeaderUpdate(timeout, config, onChange, index, composer, intValue);
                }
            default:
                {
                    O.m_2 composer = (O.m_2) composerArg;
                    int intValue = (Integer) changedArg;
                    return NewsScreenKt.showTimeHeader(timeout, config, onChange, index, composer, intValue);
                }
        }
    }
}
