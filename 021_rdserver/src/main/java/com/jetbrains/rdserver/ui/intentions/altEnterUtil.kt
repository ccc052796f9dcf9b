package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

internal val LOG: Logger = Logger.getInstance(AltEnterMenu::class.java)

/** Ids of the menu items sent to clients. */
internal val idCounter = AtomicInteger()

/** The client's form of a preview; null for previews it cannot show. */
internal fun toRd(info: IntentionPreviewInfo): RdIntentionPreviewInfo? =
  (info as? IntentionPreviewInfo.Html)?.let { RdIntentionPreviewInfo(it.content) }

/** Marks the UI interactions an intention starts as coming from that intention. */
class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) {
  companion object {
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action)
  }
}
