package com.welrino.player.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welrino.player.R
import com.welrino.player.announce.Announcement
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import com.welrino.player.ui.theme.noticeInfo
import com.welrino.player.ui.theme.noticeUrgent
import com.welrino.player.ui.theme.noticeWarning

/**
 * One colour, chosen from the severity, is used for the border, the icon tint and the title text,
 * so all three always match.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnnouncementBanner(
    announcement: Announcement,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Severity is matched as an exact lowercase string, so a value such as "Urgent" or an empty
    // string falls through to the info colour.
    val border = when (announcement.severity) {
        "urgent" -> noticeUrgent
        "warning" -> noticeWarning
        else     -> noticeInfo
    }

    // The clip comes before the background so the surface fill follows the rounded corners, and
    // the padding comes last so the content sits inside the 2 dp border.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(brandSurface)
            .border(2.dp, border, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = border,
            modifier = Modifier.size(26.dp),
        )
        // The weight of 1 gives the text column all the width left over, so the dismiss button
        // keeps its natural size at the end of the row.
        Column(modifier = Modifier
            .weight(1f)
            .padding(start = 12.dp)) {
            // A blank title, such as "   ", is not drawn at all, so the message moves up to the
            // top of the column.
            if (announcement.title.isNotBlank()) {
                Text(
                    text = announcement.title,
                    color = border,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // בגלילה: שורה אחת נעה; אחרת עד ארבע שורות
            Text(
                text = announcement.message,
                modifier = if (announcement.scroll) Modifier.basicMarquee() else Modifier,
                color = brandWhite,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (announcement.scroll) 1 else 4,
            )
        }
        // When the announcement is not dismissible, no button is drawn and this banner never calls
        // onDismiss.
        if (announcement.dismissible) {
            IconButton(onClick = onDismiss) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = "Dismiss", tint = brandMuted)
            }
        }
    }
}

/**
 * לוגו ערוץ עם Coil. אם אין לוגו — נציג Placeholder תמונה.
 */
@Composable
fun ChannelLogo(
    url: String?,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    // size(160) asks Coil to decode the image at 160 pixels, which bounds the memory each logo
    // uses whatever the source resolution.
    val req = ImageRequest.Builder(ctx)
        .data(url)
        .size(160)
        .build()

    // The same drawable covers three cases: while the image loads, when loading fails, and when
    // url is null.
    AsyncImage(
        model = req,
        contentDescription = null,
        placeholder = painterResource(id = R.drawable.channel_placeholder),
        error = painterResource(id = R.drawable.channel_placeholder),
        fallback = painterResource(id = R.drawable.channel_placeholder),
        modifier = modifier,
    )
}

/**
 * מצב ריק כללי.
 */
@Composable
fun EmptyState(
    title: String,
    subtitle: String,
) {
    // The box fills all the space its parent gives it, so the text is centred in the whole screen
    // area rather than just in its own size.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, color = brandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, modifier = Modifier.padding(top = 8.dp), color = brandMuted, fontSize = 15.sp)
        }
    }
}

/**
 * מסגרת Loading מרכזית.
 */
@Composable
fun LoadingBox(
    text: String = "Loading…",
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // No progress value is passed, so the indicator spins without showing how much is
            // done.
            CircularProgressIndicator(
                color = focusRing,
            )
            Text(text, modifier = Modifier.padding(top = 12.dp), color = brandMuted)
        }
    }
}

/**
 * מחזיר את ה-Modifier כמות שהוא; onFocus אינו בשימוש.
 */
fun Modifier.focusableCard(onFocus: (Boolean) -> Unit = {}): Modifier = this

/**
 * Modifier ל־Focus: מגדיל את הרכיב ומעלה אותו מעל שכניו בזמן Focus.
 * מחזיר את ה-Modifier יחד עם מצב ה-Focus.
 */
@Composable
internal fun rememberFocusBorder(): Pair<Modifier, Boolean> {
    // remember keeps the flag across recompositions, and each call site gets its own flag, so
    // every card that uses this helper tracks its own focus.
    var focused by remember { mutableStateOf(false) }
    // The scale animates between 1 and 1.08, so a focused 200 dp card is drawn at 216 dp. The
    // layout size stays the same, so neighbours do not move.
    val scale by animateFloatAsState(
        targetValue = if (focused) 1.08f else 1f,
        label = "focusScale",
    )
    // hasFocus also counts a focused child, so a card stays enlarged while focus is anywhere
    // inside it. The zIndex makes the enlarged card draw over its neighbours.
    val mod = Modifier
        .onFocusChanged { f -> focused = f.isFocused || f.hasFocus }
        .zIndex(if (focused) 1f else 0f)
        .scale(scale)
    return mod to focused
}
