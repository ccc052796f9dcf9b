package com.intellij.jpa.jpb.model.util

import com.intellij.psi.PsiClass

/**
 * JPA class roles read from the class's annotations (javax or jakarta).
 */
object EntityUtil {
    private fun hasJpaAnnotation(psiClass: PsiClass, name: String): Boolean =
        psiClass.hasAnnotation("javax.persistence.$name") || psiClass.hasAnnotation("jakarta.persistence.$name")

    @JvmStatic
    fun isEntity(psiClass: PsiClass): Boolean = hasJpaAnnotation(psiClass, "Entity")

    @JvmStatic
    fun isEmbeddable(psiClass: PsiClass): Boolean = hasJpaAnnotation(psiClass, "Embeddable")

    @JvmStatic
    fun isMappedSuperclass(psiClass: PsiClass): Boolean = hasJpaAnnotation(psiClass, "MappedSuperclass")
}
