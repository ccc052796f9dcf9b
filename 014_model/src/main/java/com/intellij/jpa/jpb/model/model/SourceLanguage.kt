package com.intellij.jpa.jpb.model.model

import com.intellij.lang.Language

/**
 * The language sources are generated in.
 */
enum class SourceLanguage(private val languageId: String) {
    JAVA("JAVA"), KOTLIN("kotlin");

    val language: Language get() = Language.findLanguageByID(languageId) ?: Language.ANY
}
