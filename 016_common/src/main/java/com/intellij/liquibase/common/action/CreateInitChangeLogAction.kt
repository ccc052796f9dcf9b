/*
 * Variant of the diff action for an initial changelog. It supplies its own dialog title and an
 * InitChangeLogDialog that is prefilled from the action context. Generation, statistics and
 * preview come unchanged from CreateDiffChangeLogAction.
 */
package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.action.getActionOrmEntities
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.module
import com.intellij.liquibase.common.gui.ChangeLogCreationInfo
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.gui.InitChangeLogDialog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.orm.OrmDiffModelProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project

class CreateInitChangeLogAction : CreateDiffChangeLogAction() {

    override fun getDiffDialogTitle(e: AnActionEvent?): String = LiquibaseResourceBundle.message("liquibase.init.changelog")

    override fun createDiffChangeLogDialog(project: Project, e: AnActionEvent): ChangeLogCreationInfo {
        // Preselect persistence unit, source data store and entity scope from the action context
        return InitChangeLogDialog(project) { panel ->
            e.getData(StructureKeys.ORM_UNIT)?.let { panel.setSelectedPersistenceUnit(it.name) }
                ?: e.getData(CommonDataKeys.PSI_ELEMENT)?.let { psiElement -> psiElement.module?.let { panel.selectPersistenceUnitByModule(it) } }
            // The unit read here is the one just preselected. The data store comes from it first
            // and otherwise from the event data providers.
            val persistenceUnit = panel.persistenceUnit
            val rdbmsDataStore = persistenceUnit?.let { OrmUtil.getAssociatedDataStore(project, it) }
                ?: EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)
            // When a store is found, it sets both the source connection, by data source id, and
            // the source DB type, reduced to its main type.
            if (rdbmsDataStore != null) {
                panel.sourceDbField.selectByDataSourceId(rdbmsDataStore.id)
                panel.sourceDbTypeField.selectedItem = DbType.getMainType(rdbmsDataStore.dbProperties.type)
            }
            val entities = getActionOrmEntities(e, OrmDiffModelProvider.getSupportedFrameworks(project))
            // Selected entities narrow the scope and also switch the source to the model by
            // clicking the model button.
            if (entities.isNotEmpty()) {
                panel.setSearchScope(DiffScope.SelectedEntities, entities)
                panel.sourceModelBtn.doClick()
            }
        }
    }

    companion object {
        const val ID = "CreateInitLiquibaseChangeLog"
    }
}
