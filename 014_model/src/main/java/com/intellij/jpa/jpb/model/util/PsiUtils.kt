package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType

/** The module the element lies in. */
val PsiElement.module: Module?
    get() = ModuleUtilCore.findModuleForPsiElement(this)

fun PsiElement.module(): Module? = module

/** The package of a class: its qualified name up to the last dot ("" in the default package). */
fun PsiClass.getPackage(): String? = qualifiedName?.substringBeforeLast('.', "")

/** The type of a field, or the return type of a method. */
fun PsiMember.getType(): PsiType? = when (this) {
    is PsiField -> type
    is PsiMethod -> returnType
    else -> null
}
