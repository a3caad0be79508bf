package com.welrino.player.ui

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

// Shows every collected message as a long toast.
fun ToastCollector(context: Context) = FlowCollector<String> { msg ->
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
}
