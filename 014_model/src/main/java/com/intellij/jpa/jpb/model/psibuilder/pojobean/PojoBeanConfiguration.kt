package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

/**
 * How generated beans look: with accessor methods or with plain fields.
 */
data class PojoBeanConfiguration(val generateAccessors: Boolean) {
    companion object {
        /** Follows an existing class: accessors when it declares any getter. */
        @JvmStatic
        fun guessForPsiClass(psiClass: PsiClass): PojoBeanConfiguration =
            PojoBeanConfiguration(psiClass.methods.any { it.name.startsWith("get") || it.name.startsWith("is") })

        @JvmStatic
        fun guessForProject(project: Project): PojoBeanConfiguration = PojoBeanConfiguration(true)
    }
}
