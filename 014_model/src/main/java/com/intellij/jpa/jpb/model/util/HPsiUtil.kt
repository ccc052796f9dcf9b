package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

object HPsiUtil {
    /** The source root directory that holds the file, or null outside source roots. */
    @JvmStatic
    fun getSourceRoot(psiFile: PsiFile): PsiDirectory? {
        val file = psiFile.virtualFile ?: return null
        val root = ProjectFileIndex.getInstance(psiFile.project).getSourceRootForFile(file) ?: return null
        return PsiManager.getInstance(psiFile.project).findDirectory(root)
    }
}
