/*
 * Creates a guide folder from the trimmed name and announces it; blank names do nothing.
 */
package com.welrino.player.ui

import kotlinx.coroutines.CoroutineScope

class GuideCategoryCreator(private val name: String, private val model: AppViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val trimmed = name.trim()
        if (trimmed.isBlank()) return
        model.repo.addGuideCategory(trimmed)
        // Sent only after the add returns.
        model._messages.send("Folder created: $trimmed")
    }
}
