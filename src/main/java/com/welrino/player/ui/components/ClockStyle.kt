/*
 * Holds clock display settings and turns them into one pipe-separated string and back: encode
 * writes nine fields in a fixed order, and decode reads them by position, so both must keep the
 * same order.
 */
package com.welrino.player.ui.components

/** Настройки часов. */
data class ClockStyle(
    val on: Boolean = true,
    /** Где показывать. */
    val where: String = "ALL",
    /** Угол на экране. */
    val corner: String = "BR",
    /** Непрозрачность 10..100. */
    val opacity: Int = 75,
    /** Размер. */
    val size: String = "M",
    /** Цвет. */
    val color: String = "WHITE",
    val seconds: Boolean = false,
    val date: Boolean = false,
    /** Подложка. */
    val bg: String = "DARK",
) {
    /** формат: on|where|corner|opacity|size|color|sec|date|bg */
    fun encode(): String = listOf(
        if (on) 1 else 0, where, corner, opacity, size, color,
        if (seconds) 1 else 0, if (date) 1 else 0, bg
    ).joinToString("|")

    companion object {
        fun decode(s: String?): ClockStyle {
            val p = (s ?: "").split("|")
            // Null or short input gives defaults; fields past the ninth are ignored.
            if (p.size < 9) return ClockStyle()
            // Opacity 5 decodes as 10; a non-numeric opacity makes toInt throw, giving all
            // defaults.
            return runCatching {
                ClockStyle(
                    on = p[0] == "1",
                    where = p[1], corner = p[2],
                    opacity = p[3].toInt().coerceIn(10, 100),
                    size = p[4], color = p[5],
                    seconds = p[6] == "1", date = p[7] == "1", bg = p[8]
                )
            }.getOrElse { ClockStyle() }
        }
    }
}
