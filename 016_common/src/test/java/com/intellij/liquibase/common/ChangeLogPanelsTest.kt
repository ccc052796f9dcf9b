package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.PersistenceUnitConfig
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.liquibase.common.config.ChangelogDiffType
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.gui.DiffScopeComboBox
import com.intellij.liquibase.common.gui.InitChangeLogPanel
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.spring.data.jdbc.orm.SpringDataJdbcOrmFramework
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ChangeLogPanelsTest {
    private val project = ProjectImpl("p", "/tmp/p")
    private val orderClass = aggregateClass(project, "shop.Order")
    private val unit = OrmUnitsProvider.getForFramework(SpringDataJdbcOrmFramework).getUnits(project).single()
    private val order = unit.entities.single()

    init {
        DiffScope.entries.forEach { it.customScopeFiles = emptyList() }
    }

    @AfterEach
    fun reset() {
        TestDialogManager.setTestDialog(null)
    }

    @Test
    fun modelSourceIsTheUnitsOfflineModel() {
        PersistenceUnitConfig.getInstance(project).units += PersistenceUnitConfig.PersistenceUnitSettings("shop")
        val panel = InitChangeLogPanel(project)
        panel.setSelectedPersistenceUnit("shop")
        panel.sourceDbTypeField.selectedItem = DbType.POSTGRES
        panel.setSearchScope(DiffScope.SelectedEntities, listOf(order))

        val source = panel.getSourceDbProperties()
        assertTrue(source is OfflineDbProperties)
        assertEquals("jpab?persistenceUnit=shop", source.url)
        assertEquals(ChangelogDiffType.MODEL, panel.getSourceDiffType())
        val target = panel.getTargetDbProperties()
        assertTrue(target is MockDbProperties && target.type == DbType.POSTGRES)

        panel.saveSettings()
        val config = DiffGenerationConfig.getInstance(project)
        assertFalse(config.isSnapshotDb)
        assertEquals("shop", config.snapshotModelValue)
        assertEquals("selected", PersistenceUnitConfig.getInstance(project).findByName("shop")!!.defaultSearchScope)
    }

    @Test
    fun databaseSourceIsTheSelectedStore() {
        val store = CustomDataStore("db1", "db1", DbProperties(DbType.H2, "jdbc:h2:mem:a", "sa", ""), null)
        DataSourceLoader.getInstance(project).customDataStores += store
        val panel = InitChangeLogPanel(project)
        panel.sourceDbBtn.doClick()
        panel.sourceDbField.field.selectedItem = null
        assertEquals("'Source' is required", panel.doValidateAll().single().message)

        panel.sourceDbField.selectByDataSourceId("db1")
        store.isValid = false
        assertEquals("The DB connection is inactive", panel.doValidateAll().single().message)
        store.isValid = true
        assertTrue(panel.doValidateAll().isEmpty())
        assertSame(store.dbProperties, panel.getSourceDbProperties())
        assertEquals(ChangelogDiffType.DB, panel.getSourceDiffType())

        panel.saveSettings()
        assertTrue(DiffGenerationConfig.getInstance(project).isSnapshotDb)
        assertEquals("db1", DiffGenerationConfig.getInstance(project).snapshotDbValue)
    }

    @Test
    fun entityScopeKeepsTheUnitsEntitiesAndFallsBackWhenTheDialogIsCancelled() {
        val combo = DiffScopeComboBox(project, null)
        combo.selectedEntities = setOf(order, SpringDataJdbcOrmEntity(aggregateClass(ProjectImpl("q", "/tmp/q"), "other.Item")))
        combo.updateByPU(unit)
        assertEquals(listOf(order), combo.selectedEntities.toList())

        val empty = DiffScopeComboBox(project, unit)
        val opened = mutableListOf<String>()
        TestDialogManager.setTestDialog { title -> opened += title; 1 }
        empty.childComponent.selectedItem = DiffScope.SelectedEntities
        assertEquals(listOf("Select Entities"), opened)
        assertEquals(DiffScope.AllPlaces, empty.childComponent.selectedItem)
    }
}
