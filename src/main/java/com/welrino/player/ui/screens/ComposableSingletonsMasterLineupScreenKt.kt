/*
 * Holds the master lineup screen's composable lambdas as fields created once, each by passing an
 * integer key, one singleton function object and false to W.b_2. Function3 fields wrap objects
 * that take a scope, a composer and a change mask, while Function2 fields wrap objects without the
 * scope.
 */
package com.welrino.player.ui.screens

/** Shared composable lambdas of the master lineup screen. */
object ComposableSingletonsMasterLineupScreenKt {
    /**
     * Field numbers do not follow the object suffixes: lambda_1 takes Kt1, lambda_2 to lambda_9
     * take Kt6 to Kt13, and lambda_10 to lambda_13 take Kt2 to Kt5.
     */
    internal val lambda_1: Function3<*, *, *, *> = W.b_2(1719108971, ComposableSingletonsMasterLineupScreenKt1, false)
    /**
     * Wraps the object that draws nothing.
     */
    internal val lambda_2: Function2<*, *, *> = W.b_2(491249777, ComposableSingletonsMasterLineupScreenKt6, false)
    /**
     * Wraps a "Cancel" label, and lambda_5 wraps a separate object with the same text.
     */
    internal val lambda_3: Function3<*, *, *, *> = W.b_2(932058578, ComposableSingletonsMasterLineupScreenKt7, false)
    internal val lambda_4: Function3<*, *, *, *> = W.b_2(-636873686, ComposableSingletonsMasterLineupScreenKt8, false)
    internal val lambda_5: Function3<*, *, *, *> = W.b_2(284653371, ComposableSingletonsMasterLineupScreenKt9, false)
    internal val lambda_6: Function2<*, *, *> = W.b_2(1992998438, ComposableSingletonsMasterLineupScreenKt10, false)
    internal val lambda_7: Function3<*, *, *, *> = W.b_2(-648367071, ComposableSingletonsMasterLineupScreenKt11, false)
    internal val lambda_8: Function3<*, *, *, *> = W.b_2(737054128, ComposableSingletonsMasterLineupScreenKt12, false)
    internal val lambda_9: Function2<*, *, *> = W.b_2(-247398347, ComposableSingletonsMasterLineupScreenKt13, false)
    internal val lambda_10: Function3<*, *, *, *> = W.b_2(1332795008, ComposableSingletonsMasterLineupScreenKt2, false)
    internal val lambda_11: Function3<*, *, *, *> = W.b_2(-1576751089, ComposableSingletonsMasterLineupScreenKt3, false)
    internal val lambda_12: Function2<*, *, *> = W.b_2(1733763732, ComposableSingletonsMasterLineupScreenKt4, false)
    internal val lambda_13: Function2<*, *, *> = W.b_2(-1612713835, ComposableSingletonsMasterLineupScreenKt5, false)
}
