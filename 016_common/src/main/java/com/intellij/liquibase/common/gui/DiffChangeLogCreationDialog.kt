package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.util.ui.FormBuilder
import javax.swing.JComponent

/**
 * The diff-changelog panel: the init panel's source plus a target database (an empty one of the
 * source's type when none is chosen).
 */
class DiffChangeLogPanel(project: Project) : InitChangeLogPanel(project) {
    val targetDbField: DataSourceField = DataSourceField(project).also { it.initItems(); it.field.selectedItem = null }

    init {
        addToCenter(FormBuilder.createFormBuilder()
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("target.value"), targetDbField).getPanel())
    }

    override fun getTargetDbProperties(): DbProperties =
        targetDbField.field.getSelectedItemTyped<AbstractRdbmsStore>()?.dbProperties ?: MockDbProperties(getSourceDbProperties().type)
}

class DiffChangeLogCreationDialog private constructor(project: Project, val panel: DiffChangeLogPanel)
    : HDialogWrapper(project), ChangeLogCreationInfo by panel {

    constructor(project: Project) : this(project, DiffChangeLogPanel(project))

    init {
        title = LiquibaseResourceBundle.message("diff.liquibase.changelog")
        init()
    }

    fun setSearchScope(diffScope: DiffScope, selectedEntities: List<OrmEntity>) = panel.setSearchScope(diffScope, selectedEntities)

    /** Preselects the unit and the source store the event points at. */
    fun initByActionEvent(e: AnActionEvent) {
        e.getData(StructureKeys.ORM_UNIT)?.let { panel.setSelectedPersistenceUnit(it.name) }
        EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)?.let { panel.sourceDbField.selectByDataSourceId(it.id) }
    }

    override fun createCenterPanel(): JComponent = panel

    override fun doValidateAll(): List<ValidationInfo> = panel.doValidateAll()

    override fun doOKAction() {
        panel.saveSettings()
        super.doOKAction()
    }
}
