package com.intellij.jpa.jpb.model.action

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner

/**
 * The entities an action works on, of the given frameworks: those selected in the structure view,
 * else the entity of the selected class, else the entities declared in the selected file.
 */
fun getActionOrmEntities(e: AnActionEvent, frameworks: Collection<OrmFramework>): List<OrmEntity> {
    e.getData(StructureKeys.ORM_ENTITIES)?.let { selected -> return selected.filter { it.ormFramework in frameworks } }
    val classes = when (val element = e.getData(CommonDataKeys.PSI_ELEMENT)) {
        is PsiClass -> listOf(element)
        else -> (e.getData(CommonDataKeys.PSI_FILE) as? PsiClassOwner)?.classes?.toList() ?: emptyList()
    }
    return classes.mapNotNull { OrmUtil.getOrmEntityForPsiClass(it) }.filter { it.ormFramework in frameworks }
}
