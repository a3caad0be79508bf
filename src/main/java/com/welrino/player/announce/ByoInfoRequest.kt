/*
 * Holds the base and username that ByoInfo.check returns when contact info is needed.
 */
package com.welrino.player.announce

data class ByoInfoRequest(val base: String, val username: String)
