package com.intellij.jpa.jpb.model.reference

import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

/**
 * Creates source files from templates in one language.
 */
interface TemplateHelper {
    val language: Language

    fun createEnumClass(directory: PsiDirectory, enumType: EnumType, sourceLanguage: SourceLanguage)

    companion object {
        @JvmField
        val EP_NAME: ExtensionPointName<TemplateHelper> = ExtensionPointName.create("com.intellij.jpa.templateHelper")

        @JvmStatic
        fun getInstance(project: Project, language: Language): TemplateHelper? =
            EP_NAME.extensionList.firstOrNull { it.language == language }
    }
}
