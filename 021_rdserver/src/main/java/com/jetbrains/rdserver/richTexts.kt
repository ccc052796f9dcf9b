package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichText
import java.awt.Color

fun String.toRichText(attributes: SimpleTextAttributes = SimpleTextAttributes.REGULAR_ATTRIBUTES): RichText = RichText(listOf(this to attributes))

fun toRichText(text: String, foreground: Color?): RichText =
  RichText(listOf(text to SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, foreground)))

fun String.toRichAttributedText(): RichText = toRichText()
