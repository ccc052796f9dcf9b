/*
 * Swing form for choosing the source of a new changelog, either a database connection or a
 * persistence unit model, with a diff scope and a database type that only apply to the model
 * source. The two radio buttons share one listener that flips the card panel between the
 * connection field and the persistence unit field and hides or shows the model-only rows.
 * Construction restores the last choices from DiffGenerationConfig, and saveSettings writes them
 * back along with the unit's default search scope. The ChangeLogCreationInfo getters read the
 * current selection to build source and target DbProperties.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.config.PersistenceUnitConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.component.DbTypeField
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.liquibase.common.PersistenceUnitField
import com.intellij.liquibase.common.config.ChangelogDiffType
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.gui.RefreshableDataSourceField.Companion.wrapToRefreshableIfNeeded
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle.message
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle.messageWithColon
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Condition
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.containers.addIfNotNull
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.components.BorderLayoutPanel

import java.awt.CardLayout
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.util.ArrayList

import javax.swing.JPanel

open class InitChangeLogPanel(val project: Project) : BorderLayoutPanel(), ChangeLogCreationInfo {
    val diffGenerationConfig: DiffGenerationConfig = DiffGenerationConfig.getInstance(project)
    private val persistenceUnitConfig: PersistenceUnitConfig = PersistenceUnitConfig.getInstance(project)

    val sourceDbBtn: JBRadioButton = JBRadioButton(message("db"))
    val sourceModelBtn: JBRadioButton = JBRadioButton(message("model"))

    val sourceDbField: DataSourceField = DataSourceField(project)
    val sourceModelField: PersistenceUnitField = PersistenceUnitField(project)
    /**
     * One listener instance is registered on both radio buttons in init, so whichever button is
     * clicked, the whole form is re-laid out from the current selection.
     */
    private val updateSourceFieldChangeListener = UpdateSourceFieldChangeListener()
    val sourceFieldPanel: CardPanel = CardPanel()
    val sourceValueLabel: JBLabel = JBLabel()

    val sourceDbTypeLabel = JBLabel(messageWithColon("db.type"))
    val sourceDbTypeField = DbTypeField()

    protected val diffScopeLabel: JBLabel = JBLabel(messageWithColon("scope"))
    /**
     * Created during property initialization, before init calls sourceModelField.init(), so it
     * gets whatever unit the field holds at that moment; later unit changes reach it through
     * updateByPU in the listener added in init.
     */
    protected val diffScopeComboBox = DiffScopeComboBox(project, sourceModelField.field.getSelectedItemTyped<OrmUnit>())

    /**
     * Lazy, so the form is built on first access in init, after every component declared above
     * exists.
     */
    private val panel by lazy { createPanel() }

    init {
        sourceDbField.initItems()
        sourceModelField.init()
        // The card names passed here must match the names later given to CardPanel.show, or
        // switching sources shows nothing new.
        sourceFieldPanel.add(sourceDbField.wrapToRefreshableIfNeeded(), DB_CARD_NAME)
        sourceFieldPanel.add(sourceModelField, MODEL_CARD_NAME)
        // On a unit change this refreshes the scope combo, then guesses the database type from the
        // unit's connection. It returns early, leaving the type and saved scope untouched, when no
        // unit is selected or no data store matches the connection id.
        sourceModelField.addActionListener {
            val persistenceUnit = sourceModelField.field.selectedItem as? OrmUnit ?: return@addActionListener
            diffScopeComboBox.updateByPU(persistenceUnit)
            val dbConnectionId =
                JpbDataSourceConfig.getInstance(project).findDbConnectionIdByPersistenceUnitName(persistenceUnit.name)
            val dataStore = DataSourceLoader.getInstance(project).findDataStoreById(dbConnectionId) ?: return@addActionListener
            val dbProperties = dataStore.getDbProperties()
            // The type is matched on liquibaseDbms among the unique main types, so connection
            // variants with the same dbms map to one entry; no match leaves the current type
            // selected.
            val type = DbType.getUniqueMainTypes().find { it.liquibaseDbms == dbProperties.getType().liquibaseDbms }
            type?.let { sourceDbTypeField.selectedItem = it }
            getPersistenceUnit()?.name?.let { persistenceUnitName ->
                val searchScopeId = persistenceUnitConfig.findByName(persistenceUnitName)?.defaultSearchScope
                // Restores the scope saved for this unit by saveSettings; if findById finds
                // nothing, the selection set by updateByPU stays.
                DiffScope.findById(searchScopeId)?.let { diffScopeComboBox.childComponent.selectedItem = it }
            }
        }
        sourceDbBtn.addActionListener(updateSourceFieldChangeListener)
        sourceModelBtn.addActionListener(updateSourceFieldChangeListener)
        // doClick fires the shared listener, so the matching card and row visibility are set
        // before the panel is added.
        applySettingsValues()

        addToTop(panel)
    }

    fun setSearchScope(diffScope: DiffScope, selectedEntities: List<OrmEntity>) {
        this.diffScopeComboBox.setSearchScope(diffScope, selectedEntities)
        // Uses the unit of the first entity whose class file resolves to an ORM unit; when none
        // resolves, the unit selection is left as is. Selecting one also switches the source to
        // model.
        selectedEntities.firstNotNullOfOrNull { it.classPsiPointer?.containingFile?.let { OrmUtil.getOrmUnitForPsiFile(it) } }?.let {
            setSelectedPersistenceUnit(it.name)
        }
    }

    /**
     * Open so subclasses can build a different form; the labels here are the same components the
     * listener hides or relabels.
     */
    protected open fun createPanel(): JPanel {
        return FormBuilder.createFormBuilder()
            .addLabeledComponent(messageWithColon("source.type"), panel {
                buttonsGroup {
                    row {
                        cell(sourceModelBtn)
                        cell(sourceDbBtn)
                    }
                }
            })
            .addLabeledComponent(sourceValueLabel, sourceFieldPanel)
            .addLabeledComponent(diffScopeLabel, diffScopeComboBox)
            .addLabeledComponent(sourceDbTypeLabel, sourceDbTypeField)
            .getPanel()
    }

    /**
     * Values for both sources are restored regardless of which source is active, so switching
     * sources later shows the last saved value for each.
     */
    private fun applySettingsValues() {
        if (diffGenerationConfig.isSnapshotDb) {
            sourceDbBtn.doClick()
        } else {
            sourceModelBtn.doClick()
        }

        sourceDbField.selectByDataSourceId(diffGenerationConfig.snapshotDbValue)
        diffGenerationConfig.snapshotDbType?.let {
            sourceDbTypeField.selectedItem = it
        }
        sourceModelField.selectByPersistenceName(diffGenerationConfig.snapshotModelValue)
    }

    override fun getPersistenceUnit(): OrmUnit? {
        return sourceModelField.persistenceUnit
    }

    /**
     * With nothing selected, AllPlaces is reported.
     */
    override fun getDiffScope(): DiffScope {
        return diffScopeComboBox.childComponent.getSelectedItemTyped<DiffScope>() ?: DiffScope.AllPlaces
    }

    /**
     * Expects validation to have passed: the !! calls throw when no connection or no database type
     * is selected.
     */
    override fun getSourceDbProperties(): DbProperties {
        return when {
            sourceDbBtn.isSelected -> {
                sourceDbField.field.getSelectedItemTyped<AbstractRdbmsStore>()!!.dbProperties
            }

            sourceModelBtn.isSelected -> {
                val dbType = sourceDbTypeField.getSelectedItemTyped<DbType>()!!
                val result = OfflineDbProperties(dbType)
                // For a unit named main the url becomes jpab?persistenceUnit=main; with no unit it
                // stays jpab.
                result.url = "jpab"
                getPersistenceUnit()?.let { result.url += "?persistenceUnit=${it.name}" }
                result
            }

            else -> error("Source DB properties")
        }
    }

    /**
     * Any state without the DB button selected counts as MODEL, whereas getSourceDbProperties
     * raises an error when neither button is selected.
     */
    override fun getSourceDiffType(): ChangelogDiffType {
        return when {
            sourceDbBtn.isSelected -> ChangelogDiffType.DB
            else -> ChangelogDiffType.MODEL
        }
    }

    override fun getTargetDbProperties(): DbProperties {
        // Same type as the source, so it has the same preconditions as getSourceDbProperties.
        return MockDbProperties(getSourceDbProperties().type)
    }

    /**
     * Open so subclasses can add checks; here only the source field is validated.
     */
    open fun doValidateAll(): List<ValidationInfo> {
        val result = ArrayList<ValidationInfo>()
        result.addIfNotNull(validateSourceField())
        return result
    }

    /**
     * Returns null when the source is usable. With neither button selected the field is null and
     * the required message is attached to no component.
     */
    protected fun validateSourceField(): ValidationInfo? {
        val sourceField = when {
            sourceDbBtn.isSelected -> sourceDbField.field
            sourceModelBtn.isSelected -> sourceModelField.field
            else -> null
        }

        return if (sourceField?.getSelectedItem() == null) {
            ValidationInfo(JpaModelBundle.message("field.required", message("source.value")), sourceField)
        } else {
            if (sourceDbBtn.isSelected) {
                val selected = sourceDbField.field.getSelectedItemTyped<DataStore>()
                // A null selection was handled above; this only rejects a connection whose isValid
                // is false.
                if (selected?.isValid == false) {
                    return ValidationInfo(message("db.connection.is.inactive"), sourceField)
                }
            }
            null
        }
    }

    /**
     * Only the active source's values are written, so the other source's saved values survive.
     */
    fun saveSettings() {
        diffGenerationConfig.isSnapshotDb = sourceDbBtn.isSelected
        if (diffGenerationConfig.isSnapshotDb) {
            diffGenerationConfig.snapshotDbValue = (sourceDbField.field.getSelectedItemTyped<Any>() as? AbstractRdbmsStore)?.id
        } else {
            diffGenerationConfig.snapshotModelValue = sourceModelField.persistenceUnitName
            diffGenerationConfig.snapshotDbType = sourceDbTypeField.getSelectedItemTyped<DbType>()
        }
        // The scope combo is visible only for the model source, so the scope is saved only in that
        // case.
        if (!diffScopeComboBox.isVisible) {
            return
        }
        val selectedPersistenceUnit = sourceModelField.field.getSelectedItemTyped<OrmUnit>() ?: return
        val foundPersistenceUnit = persistenceUnitConfig.findByName(selectedPersistenceUnit.name)
        // AllPlaces is stored as null, which makes it the default: a unit saved with AllPlaces
        // gets null back, findById finds nothing, and the combo keeps the selection set by
        // updateByPU.
        val searchScopeId = when (val searchScope = diffScopeComboBox.childComponent.getSelectedItemTyped<DiffScope>()) {
            null, DiffScope.AllPlaces -> null
            else -> searchScope.id
        }
        foundPersistenceUnit?.setDefaultSearchScope(searchScopeId)
    }

    fun setSelectedPersistenceUnit(name: String) {
        // Clicking first shows the model card and the model-only rows before the unit is selected.
        sourceModelBtn.doClick()
        sourceModelField.selectByPersistenceName(name)
    }

    fun selectPersistenceUnitByModule(module: Module) {
        sourceModelBtn.doClick()
        sourceModelField.selectByModule(module)
    }

    /**
     * Inner so it can reach the outer components; open so subclasses can change how the dialog is
     * resized.
     */
    open inner class UpdateSourceFieldChangeListener : ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            val isModelSelected = sourceModelBtn.isSelected
            when {
                sourceDbBtn.isSelected -> sourceFieldPanel.show(DB_CARD_NAME)
                isModelSelected -> sourceFieldPanel.show(MODEL_CARD_NAME)
            }
            sourceDbTypeLabel.isVisible = isModelSelected
            sourceDbTypeField.isVisible = isModelSelected

            diffScopeLabel.isVisible = isModelSelected
            diffScopeComboBox.isVisible = isModelSelected

            // The shared label names whichever field the visible card holds.
            sourceValueLabel.text = when {
                isModelSelected -> JpaModelBundle.messageWithColon("EntityPropertiesPanel.persistenceUnit")
                else -> JpaModelBundle.messageWithColon("db.connection")
            }

            repaintDialog(isModelSelected)
        }

        // Shrinks the panel by the height of the hidden DB type row
        protected open fun repaintDialog(isModelSelected: Boolean) {
            if (!isModelSelected) {
                // The size change is computed now, while the hidden field still reports its
                // height.
                val extraHeight = sourceDbTypeField.height + 8
                val dialog = this@InitChangeLogPanel
                // Deferred until after the current event. The expiry condition drops the resize if
                // the panel is no longer showing. Switching to the model source triggers no resize
                // here.
                ApplicationManager.getApplication()
                    .invokeLater({
                                     val dialogSize = dialog.size
                                     dialog.setSize(dialogSize.width, dialogSize.height - extraHeight)
                                     dialog.repaint()
                                 }, ModalityState.current(), Condition<Any?> { !dialog.isShowing })
            }
        }
    }

    /**
     * CardLayout panel that can switch cards by name without a reference to its layout.
     */
    class CardPanel : JPanel() {
        private val cardLayout = CardLayout()

        init {
            layout = this.cardLayout
        }

        fun show(name: String) {
            cardLayout.show(this, name)
        }
    }

    /**
     * Card names used both when adding components and when showing them.
     */
    companion object {
        const val DB_CARD_NAME: String = "db"
        const val MODEL_CARD_NAME: String = "model"
    }
}
