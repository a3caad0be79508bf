/*
 * Key function that returns null for any argument; INSTANCE shares one object.
 */
package com.welrino.player.ui.screens

import kotlin.jvm.internal.Lambda

class MyGuideScreenItemsDefaultKey : Lambda<Nothing?>(1), kotlin.jvm.functions.Function1<Any?, Nothing?> {

    override fun invoke(p1: Any?): Nothing? = null

    companion object {
        @JvmField
        val INSTANCE = MyGuideScreenItemsDefaultKey()
    }

}
