/*
 * Holds the fixed content of the playlists screen as composable lambdas stored in object fields,
 * so each one is created once and reused across compositions rather than rebuilt. The lambdas that
 * take a RowScope fill a row content slot with a label, some with an icon before it; the rest take
 * no receiver. Three icon lambdas build their 24 by 24 vector on first use and store it in an
 * outside holder field, so later compositions skip the path work. The other icons come from calls
 * on other classes. The tinted icons use BrandWhite, except Delete, which uses BrandRed.
 */
package com.welrino.player.ui.screens

import D3.d_2
import D3.l_2
import R1.E_2
import S1.w_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandWhite
import r0.c_2

/**
 * Composable lambdas of the playlists screen that capture nothing and are kept as singletons.
 */
internal object ComposableSingletonsPlaylistsScreen {
    /**
     * The null contentDescription leaves the button to be labelled by its Text. The leading spaces
     * in the label are the only gap between icon and text.
     */
    internal val lambda1 = @Composable { _: RowScope ->
        Icon(imageVector = E_2.w(), contentDescription = null)
        Text("  Update All")
    }

    internal val lambda2 = @Composable { _: RowScope ->
        Icon(imageVector = d_2.H(), contentDescription = null)
        Text("  Add")
    }

    internal val lambda3 = @Composable {
        // The vector is built once and cached in its holder field.
        var icon: ImageVector? = w_2.a_3
        if (icon == null) {
            // The viewport matches the default size, so one path unit is one dp. For example, the
            // shaft runs from x 11 to 13 and is 2 dp wide.
            val builder = ImageVector.Builder(
                name = "Filled.ArrowUpward",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            )
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            // Traced, the outline goes from the left tip (4,12) to (5.41,13.41) and up to the
            // shaft base (11,7.83). It then runs down to y 20, across to x 13 and back up to 7.83,
            // out to (20,12), up to the apex (12,4) and back to (4,12).
            path.moveTo(4.0f, 12.0f)
            path.lineToRelative(1.41f, 1.41f)
            path.lineTo(11.0f, 7.83f)
            path.verticalLineTo(20.0f)
            path.horizontalLineToRelative(2.0f)
            path.verticalLineTo(7.83f)
            path.lineToRelative(5.58f, 5.59f)
            path.lineTo(20.0f, 12.0f)
            path.lineToRelative(-8.0f, -8.0f)
            path.lineToRelative(-8.0f, 8.0f)
            path.close()
            // The black fill only marks the shape, because Icon draws it in its tint color
            // instead.
            builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
            icon = builder.build()
            w_2.a_3 = icon
        }
        Icon(
            imageVector = icon,
            contentDescription = "Move up",
            tint = BrandWhite,
        )
    }

    internal val lambda4 = @Composable {
        // The vector is built once and cached in its holder field.
        var icon: ImageVector? = E_2.d
        if (icon == null) {
            val builder = ImageVector.Builder(
                name = "Filled.ArrowDownward",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            )
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            // This is the mirror of the upward arrow. It starts at (20,12), runs down the shaft
            // from x 13 to 11 between y 4 and 16.17, and closes through the tip at (12,20) back to
            // (20,12).
            path.moveTo(20.0f, 12.0f)
            path.lineToRelative(-1.41f, -1.41f)
            path.lineTo(13.0f, 16.17f)
            path.verticalLineTo(4.0f)
            path.horizontalLineToRelative(-2.0f)
            path.verticalLineToRelative(12.17f)
            path.lineToRelative(-5.58f, -5.59f)
            path.lineTo(4.0f, 12.0f)
            path.lineToRelative(8.0f, 8.0f)
            path.lineToRelative(8.0f, -8.0f)
            path.close()
            builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
            icon = builder.build()
            E_2.d = icon
        }
        Icon(
            imageVector = icon,
            contentDescription = "Move down",
            tint = BrandWhite,
        )
    }

    internal val lambda5 = @Composable {
        // The vector is built once and cached in its holder field.
        var icon: ImageVector? = l_2.b
        if (icon == null) {
            val builder = ImageVector.Builder(
                name = "Filled.Edit",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            )
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            // The first closed subpath is the long body, ending back at (3,17.25). The second
            // subpath starts at (20.71,7.04) and forms the cap, with its rounded corners drawn by
            // the relative curves.
            path.moveTo(3.0f, 17.25f)
            path.verticalLineTo(21.0f)
            path.horizontalLineToRelative(3.75f)
            path.lineTo(17.81f, 9.94f)
            path.lineToRelative(-3.75f, -3.75f)
            path.lineTo(3.0f, 17.25f)
            path.close()
            path.moveTo(20.71f, 7.04f)
            path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
            path.lineToRelative(-2.34f, -2.34f)
            path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            path.lineToRelative(-1.83f, 1.83f)
            path.lineToRelative(3.75f, 3.75f)
            path.lineToRelative(1.83f, -1.83f)
            path.close()
            builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
            icon = builder.build()
            l_2.b = icon
        }
        Icon(
            imageVector = icon,
            contentDescription = "Rename",
            tint = BrandWhite,
        )
    }

    /**
     * This uses the same vector source as the Update All button, but with a description of its own
     * because no text labels it.
     */
    internal val lambda6 = @Composable {
        Icon(
            imageVector = E_2.w(),
            contentDescription = "Refresh",
            tint = BrandWhite,
        )
    }

    /**
     * The BrandRed tint sets the destructive action apart from the white icons above.
     */
    internal val lambda7 = @Composable {
        Icon(
            imageVector = c_2.r(),
            contentDescription = "Delete",
            tint = BrandRed,
        )
    }

    /**
     * The Save and Cancel labels are plain text with no icon.
     */
    internal val lambda8 = @Composable { _: RowScope -> Text("Save") }
    internal val lambda9 = @Composable { _: RowScope -> Text("Cancel") }
    internal val lambda10 = @Composable {
        Text(
            text = "Rename playlist",
            fontWeight = FontWeight.k,
        )
    }
}
