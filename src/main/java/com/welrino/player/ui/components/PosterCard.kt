/*
 * Draws one poster card for the content grids: a rounded column whose border turns to the focus
 * colour while rememberFocusBorder reports focus. Coil's AsyncImage loads the poster. The same
 * bundled placeholder drawable covers loading, failure and a null address, so the image box is
 * never left empty.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.welrino.player.R
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/**
 * Poster of a movie, series or paused item: the image at 2:3, the title under it and a muted
 * subtitle (the rating) when it is not blank. OK/tap runs onClick; a long press runs onLongClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PosterCard(
    title: String,
    imageUrl: String?,
    subtitle: String,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    val (focusMod, focused) = rememberFocusBorder()
    // combinedClickable takes onLongClick as given; when it is null a long press starts no action
    // and only taps call onClick.
    Column(
        focusMod
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(2.dp, if (focused) focusRing else Color.Transparent, RoundedCornerShape(10.dp))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .background(brandSurface)
    ) {
        // The width comes from the parent and aspectRatio(2/3) sets the height, so a 120 dp wide
        // card gets a 180 dp tall image; Crop scales the picture to fill that box and trims
        // whatever overflows.
        AsyncImage(
            model = imageUrl,
            contentDescription = title,
            placeholder = painterResource(R.drawable.channel_placeholder),
            error = painterResource(R.drawable.channel_placeholder),
            fallback = painterResource(R.drawable.channel_placeholder),
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f),
        )
        // The title's bottom padding is 8 dp only when there is no subtitle, because the subtitle
        // brings its own 8 dp bottom gap; either way the card ends 8 dp below its last line of
        // text.
        Text(
            title, color = brandWhite, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 6.dp, bottom = if (subtitle.isBlank()) 8.dp else 0.dp),
        )
        if (subtitle.isNotBlank()) Text(
            subtitle, color = brandMuted, fontSize = 11.sp, maxLines = 1,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
        )
    }
}
