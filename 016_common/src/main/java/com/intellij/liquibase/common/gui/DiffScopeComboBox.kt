/*
 * A combo box with an edit button for choosing a diff scope, where the selected-entities scope is
 * backed by a set of entities picked in a dialog. Choosing that scope for the first time loads
 * entities from the scope's custom files, opens the dialog if none resolve, and falls back to an
 * earlier scope if the dialog yields nothing. updateByPU and updateByPuAsync swap in a unit's
 * entity list, prune the selection to it and add parent entities. The item listener, button action
 * and renderer all share selectedEntities and write customScopeFiles onto the selected DiffScope
 * value.
 */
package com.intellij.liquibase.common.gui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.jpa.jpb.model.ui.setSelectedItemTyped
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.Component
import java.awt.event.ItemEvent
import javax.swing.DefaultListCellRenderer
import javax.swing.JList

class DiffScopeComboBox(
    val project: Project,
    var persistenceUnit: OrmUnit?
) : ComponentWithBrowseButton<ComboBox<DiffScope>>(ComboBox(), null) {

    /**
     * Fallback target when the selected-entities scope ends up with no files.
     */
    var lastSelectedItem: DiffScope? = DiffScope.AllPlaces

    /**
     * Read by the renderer to show how many entities are chosen.
     */
    var selectedEntities: Set<OrmEntity> = emptySet()

    /**
     * Written inside a read action in updateByPuAsync and read by the dialog, so the field is
     * volatile.
     */
    @Volatile
    private var puEntities: List<OrmEntity>? = null

    init {
        for (item in DiffScope.entries) {
            childComponent.addItem(item)
        }

        setButtonIcon(AllIcons.Actions.Edit)
        // The edit button is shown only while the selected-entities scope is chosen.
        setButtonVisible(false)
        childComponent.addItemListener { e ->
            if (e.stateChange == ItemEvent.SELECTED) {
                val isSelectedEntitiesScope = e.item == DiffScope.SelectedEntities
                setButtonVisible(isSelectedEntitiesScope)
                // Runs only when nothing is chosen yet, so an existing selection is kept when the
                // scope is picked again.
                if (isSelectedEntitiesScope && selectedEntities.isEmpty()) {
                    //Initialise SelectedEntities scope from its custom scope files when it's selected the first time
                    val entities = DiffScope.SelectedEntities.customScopeFiles.flatMap { virtualFile ->
                        PsiManager.getInstance(project).findFile(virtualFile)
                            ?.takeIf { it is PsiClassOwner }
                            ?.let { it as PsiClassOwner }
                            ?.classes
                            ?.mapNotNull { OrmUtil.getOrmEntityForPsiClass(it) } ?: emptyList()
                    }.toSet()
                    selectedEntities = entities
                    // No file resolved to an entity: close the popup before the modal dialog
                    // opens.
                    if (selectedEntities.isEmpty()) {
                        childComponent.isPopupVisible = false
                        val list = getSelectedEntitiesList()
                        val customScope = list.mapNotNull { it.classPsiPointer?.containingFile?.virtualFile }
                        getSelectedItemTyped(childComponent)?.customScopeFiles = customScope
                        // The dialog gave no files, so revert to the last scope, or to AllPlaces
                        // if that was this scope itself; this selection change re-enters the
                        // listener.
                        if (customScope.isEmpty()) {
                            setSelectedItemTyped(
                                childComponent,
                                lastSelectedItem?.takeIf { lastSelectedItem != DiffScope.SelectedEntities } ?: DiffScope.AllPlaces
                            )
                        }
                    }
                }
                // Set after any revert so it holds the scope actually left selected.
                lastSelectedItem = getSelectedItemTyped(childComponent)
            }
        }

        // The button reopens the dialog and rewrites the scope's files from its result.
        addActionListener {
            if (getSelectedItemTyped(childComponent) == DiffScope.SelectedEntities) {
                getSelectedItemTyped(childComponent)?.customScopeFiles =
                    getSelectedEntitiesList().mapNotNull { it.classPsiPointer?.containingFile?.virtualFile }
            }
            childComponent.repaint()
        }
        // A count of 0 makes the renderer show plain names until a unit is loaded.
        childComponent.renderer = MyRenderer(0)
    }

    fun updateByPU(newPersistenceUnit: OrmUnit?) {
        persistenceUnit = newPersistenceUnit
        // A null unit keeps the previous entity list and selection.
        val entities = persistenceUnit?.entities ?: return
        puEntities = entities
        this.selectedEntities = this.selectedEntities.filter { entities.contains(it) }.toSet()
        this.selectedEntities = getEntitiesWithParents(this.selectedEntities)
        childComponent.renderer = MyRenderer(entities.size)
        childComponent.repaint()
    }

    /**
     * Collects entities in read actions, then applies the state and renderer on the EDT; if the
     * unit has no entity list, only persistenceUnit changes.
     */
    suspend fun updateByPuAsync(newPersistenceUnit: OrmUnit?) {
        readAction {
            puEntities = newPersistenceUnit?.entities
        }
        val entitiesWithParents = readAction {
            getEntitiesWithParents(
                selectedEntities.filter {
                    puEntities?.contains(it) == true
                }.toSet()
            )
        }
        withContext(Dispatchers.EDT) {
            persistenceUnit = newPersistenceUnit
            val ormEntities = puEntities ?: return@withContext
            selectedEntities = entitiesWithParents
            childComponent.renderer = MyRenderer(ormEntities.size)
            childComponent.repaint()
        }
    }

    /**
     * Walks each entity's parent chain, stopping once an entity is already present, so shared
     * ancestors are visited once. Example: A→B→C and D→B give A, B, C, D.
     */
    private fun getEntitiesWithParents(entities: Collection<OrmEntity>): LinkedHashSet<OrmEntity> {
        val list = LinkedHashSet<OrmEntity>()
        entities.forEach { ormEntity ->
            var currentEntity = ormEntity
            while (list.add(currentEntity)) {
                currentEntity = currentEntity.parent ?: break
            }
        }
        return list
    }

    /**
     * Sets selectedEntities before selecting so the listener sees a non-empty set and opens no
     * dialog; the scope files include parents, the stored set does not.
     */
    fun setSearchScope(diffScope: DiffScope, selectedEntities: List<OrmEntity>) {
        lastSelectedItem = diffScope
        this.selectedEntities = selectedEntities.toSet()
        setSelectedItemTyped(childComponent, diffScope)
        getSelectedItemTyped(childComponent)?.customScopeFiles =
            getEntitiesWithParents(selectedEntities).mapNotNull { ormEntity -> ormEntity.classPsiPointer?.containingFile?.virtualFile }
    }

    /**
     * An empty dialog result leaves selectedEntities unchanged but is still returned.
     */
    private fun getSelectedEntitiesList(): List<OrmEntity> {
        return CustomEntityScopeDialog(project, persistenceUnit, puEntities, selectedEntities).showAndGetResult()
            .also {
                if (it.isNotEmpty()) {
                    selectedEntities = it.toSet()
                }
            }
    }

    /**
     * Shows each scope by name; the selected-entities scope also tells how many of the unit's
     * entities are chosen, e.g. "Selected entities (2 of 5)".
     */
    private inner class MyRenderer(private val entitiesCount: Int) : DefaultListCellRenderer() {
        override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
            // A zero count, as before any unit is loaded, falls back to the plain display name.
            val text = if (value == DiffScope.SelectedEntities && entitiesCount > 0)
                LiquibaseResourceBundle.message("scope.selected.entities.count", selectedEntities.size, entitiesCount)
            else (value as? DiffScope)?.displayName ?: value
            return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus)
        }
    }
}
