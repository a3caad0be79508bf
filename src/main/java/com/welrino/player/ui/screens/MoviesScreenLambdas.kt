/*
 * Holds thirteen values, each built once when the object is first accessed, by passing b_2 a
 * distinct int, one MoviesScreenLambda object and false. Fields typed e_2 match the two-argument
 * invoke and those typed f_2 the three-argument one.
 */
package com.welrino.player.ui.screens

import W.b_2
import b3.e_2
import b3.f_2

object MoviesScreenLambdas {
    internal val lambda_1: f_2 = b_2(436466714, MoviesScreenLambda1, false)
    /**
     * Field numbers do not follow object numbers: lambda_2 wraps MoviesScreenLambda6 and lambda_10
     * wraps MoviesScreenLambda2, so check which object a field holds before editing it.
     */
    internal val lambda_2: e_2 = b_2(456594575, MoviesScreenLambda6, false)
    internal val lambda_3: e_2 = b_2(-345603723, MoviesScreenLambda7, false)
    internal val lambda_4: f_2 = b_2(-705615181, MoviesScreenLambda8, false)
    internal val lambda_5: f_2 = b_2(1248320949, MoviesScreenLambda9, false)
    internal val lambda_6: f_2 = b_2(1360368813, MoviesScreenLambda10, false)
    internal val lambda_7: f_2 = b_2(-1952502906, MoviesScreenLambda11, false)
    internal val lambda_8: f_2 = b_2(-1266583916, MoviesScreenLambda12, false)
    internal val lambda_9: f_2 = b_2(-1327107024, MoviesScreenLambda13, false)
    internal val lambda_10: f_2 = b_2(-504908869, MoviesScreenLambda2, false)
    internal val lambda_11: e_2 = b_2(-540641351, MoviesScreenLambda3, false)
    internal val lambda_12: f_2 = b_2(-1583026474, MoviesScreenLambda4, false)
    internal val lambda_13: f_2 = b_2(184642772, MoviesScreenLambda5, false)
}
