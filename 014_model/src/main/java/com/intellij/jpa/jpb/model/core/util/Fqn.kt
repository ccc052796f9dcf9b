package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiType
import com.intellij.psi.search.GlobalSearchScope

/**
 * A qualified type name with its generic arguments, e.g. `java.util.Map<java.lang.String, shop.Item>`.
 */
data class Fqn(val externalFullName: String, val generics: List<Fqn> = emptyList()) {
    /** The simple name: the part after the last dot. */
    val className: String get() = externalFullName.substringAfterLast('.')

    val packageName: String get() = externalFullName.substringBeforeLast('.', "")

    /** The innermost element type: the last generic argument, followed down; the type itself without generics. */
    val inner: Fqn get() = generics.lastOrNull()?.inner ?: this

    fun toPsiClass(project: Project): PsiClass? =
        JavaPsiFacade.getInstance(project).findClass(externalFullName, GlobalSearchScope.allScope(project))

    override fun toString(): String =
        if (generics.isEmpty()) externalFullName else generics.joinToString(", ", "$externalFullName<", ">")

    companion object {
        @JvmField
        val STRING = Fqn("java.lang.String")

        @JvmField
        val OBJECT = Fqn("java.lang.Object")

        @JvmStatic
        fun ofFullName(text: String): Fqn {
            val s = text.trim()
            val lt = s.indexOf('<')
            if (lt < 0 || !s.endsWith(">")) return Fqn(s)
            val args = mutableListOf<Fqn>()
            var depth = 0
            var start = lt + 1
            for (i in start until s.length - 1) {
                when (s[i]) {
                    '<' -> depth++
                    '>' -> depth--
                    ',' -> if (depth == 0) {
                        args += ofFullName(s.substring(start, i)); start = i + 1
                    }
                }
            }
            args += ofFullName(s.substring(start, s.length - 1))
            return Fqn(s.substring(0, lt), args)
        }

        @JvmStatic
        fun ofType(type: PsiType): Fqn {
            if (type is PsiClassType) {
                val name = type.resolve()?.qualifiedName ?: type.canonicalText.substringBefore('<')
                return Fqn(name, type.parameters.map { ofType(it) })
            }
            return ofFullName(type.canonicalText)
        }

        @JvmStatic
        fun ofClass(psiClass: PsiClass): Fqn? = psiClass.qualifiedName?.let { Fqn(it) }
    }
}
