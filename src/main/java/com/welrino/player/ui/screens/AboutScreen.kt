package com.welrino.player.ui.screens

import androidx.navigation.NavController
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.R
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

/**
 * Padding sits outside verticalScroll, so the 24dp margin stays fixed while the content scrolls
 * inside it, and rememberScrollState keeps the scroll offset across recompositions.
 */
@Composable fun AboutScreen(nav: NavController){Column(Modifier.fillMaxSize().padding(24.dp).verticalScroll(rememberScrollState())){
 Row(verticalAlignment=Alignment.CenterVertically){
  Image(painterResource(R.drawable.welrino_wordmark),"WELRINO",Modifier.width(150.dp).height(100.dp))
  Column(Modifier.padding(start=12.dp)){
   Text("Version 1.10.0 (build 264)",color=brandMuted,fontSize=13.sp)
  }
 }
 // The first two bodies come from string resources and can be localized, while every title and the
 // last two bodies are fixed English text.
 Section("Legal Notice",stringResource(R.string.legal_notice))
 Section("Privacy",stringResource(R.string.privacy_body))
 Section("Terms","By using WELRINO you agree to use it only for content you are legally authorized to access. WELRINO is provided as-is, with no channels, playlists, or subscriptions included. You are responsible for the playlists and streams you add.")
 Section("Support","https://support.example/support")
 Text("\u00a9 Example Studio",modifier=Modifier.padding(top=24.dp),color=brandMuted,fontSize=12.sp)
}}
/**
 * Section emits two Text nodes with no wrapper of its own, so they land directly in the caller's
 * Column; the 18dp top padding separates sections and the 6dp gap keeps each body close to its
 * title.
 */
@Composable private fun Section(title:String,body:String){
 Text(title,modifier=Modifier.padding(top=18.dp),color=brandWhite,fontSize=18.sp,fontWeight=FontWeight.Bold)
 Text(body,modifier=Modifier.padding(top=6.dp),color=brandMuted,fontSize=14.sp)
}
