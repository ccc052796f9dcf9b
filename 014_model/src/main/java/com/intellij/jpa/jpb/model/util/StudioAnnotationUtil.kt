package com.intellij.jpa.jpb.model.util

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiModifierListOwner

/**
 * Reads string attributes of annotations.
 */
object StudioAnnotationUtil {
    /** The attribute of the owner's annotation; null without the annotation or the attribute. */
    @JvmStatic
    fun getStringAttributeValue(owner: PsiModifierListOwner?, annotationFqn: String, attributeName: String): String? {
        val annotation = owner?.let { AnnotationUtil.findAnnotation(it, annotationFqn) } ?: return null
        return AnnotationUtil.getStringAttributeValue(annotation, attributeName)
    }

    /** The attribute of the annotation, or the default when it is not set. */
    @JvmStatic
    fun getStringAttributeValue(annotation: PsiAnnotation, attributeName: String, defaultValue: String?): String? =
        AnnotationUtil.getStringAttributeValue(annotation, attributeName) ?: defaultValue
}
