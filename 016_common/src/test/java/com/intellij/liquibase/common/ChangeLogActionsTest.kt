package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.liquibase.common.action.CreateDiffChangeLogAction
import com.intellij.liquibase.common.action.CreateInitChangeLogAction
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.spring.data.jdbc.orm.SpringDataJdbcOrmFramework
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity
import java.io.File
import java.nio.file.Path
import java.sql.DriverManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ChangeLogActionsTest {
    @TempDir
    lateinit var dir: Path
    private val project = ProjectImpl("p", "/tmp/p")
    private val dialogs = mutableListOf<String>()

    init {
        TestDialogManager.setTestDialog { title -> dialogs += title; 0 }
    }

    @AfterEach
    fun reset() {
        TestDialogManager.setTestDialog(null)
    }

    private fun event(vararg data: Pair<String, Any>, place: String = "ProjectViewPopup"): AnActionEvent {
        val values = mapOf(CommonDataKeys.PROJECT.name to project, CommonDataKeys.PSI_ELEMENT.name to
            PsiManager.getInstance(project).findDirectory(LocalFileSystem.getInstance().findFileByPath(dir.toString()))!!) + data
        return AnActionEvent.createFromDataContext(place, null, DataContext { values[it] })
    }

    private fun store(id: String, url: String) =
        CustomDataStore(id, id, DbProperties(DbType.H2, url, "sa", ""), null).also { DataSourceLoader.getInstance(project).customDataStores += it }

    @Test
    fun diffOfADatabaseIsPreviewedAndSaved() {
        val url = "jdbc:h2:mem:src${System.nanoTime()};DB_CLOSE_DELAY=-1"
        DriverManager.getConnection(url, "sa", "").use { it.createStatement().execute("CREATE TABLE items (id BIGINT PRIMARY KEY, name VARCHAR(40))") }
        store("src", url)
        DiffGenerationConfig.getInstance(project).apply { isSnapshotDb = true; snapshotDbValue = "src" }
        val saves = FileDocumentManager.getInstance().saveCount

        ActionManager.getInstance().getAction(CreateDiffChangeLogAction.ID).actionPerformed(event())

        assertEquals(listOf("Diff Liquibase Changelog", "Changelog Preview"), dialogs)
        assertEquals(saves + 1, FileDocumentManager.getInstance().saveCount)
        val changelog = File(dir.toFile(), "db-changelog.xml").readText()
        assertTrue(changelog.contains("createTable") && changelog.contains("ITEMS"), changelog)
    }

    @Test
    fun modelDiffOfTheUnitWritesItsTables() {
        aggregateClass(project, "shop.Order", "total" to "java.math.BigDecimal")
        aggregateClass(project, "shop.Customer")
        DiffGenerationConfig.getInstance(project).apply { isSnapshotDb = false; snapshotModelValue = "shop"; snapshotDbType = DbType.H2 }

        ActionManager.getInstance().getAction(CreateDiffChangeLogAction.ID).actionPerformed(event())

        assertEquals(listOf("Diff Liquibase Changelog", "Changelog Preview"), dialogs)
        val changelog = File(dir.toFile(), "shop-changelog.xml").readText()
        assertTrue(changelog.contains("tableName=\"order\"") && changelog.contains("DECIMAL(19, 2)") && changelog.contains("tableName=\"customer\""), changelog)
    }

    @Test
    fun initChangeLogOfTheEventsEntitiesOnly() {
        val order = aggregateClass(project, "shop.Order")
        aggregateClass(project, "shop.Customer")
        val unit = OrmUnitsProvider.getForFramework(SpringDataJdbcOrmFramework).getUnits(project).single()

        ActionManager.getInstance().getAction(CreateInitChangeLogAction.ID)
            .actionPerformed(event(StructureKeys.ORM_UNIT.name to unit, StructureKeys.ORM_ENTITIES.name to listOf(SpringDataJdbcOrmEntity(order))))

        assertEquals(listOf("Init Liquibase Changelog", "Changelog Preview"), dialogs)
        val changelog = File(dir.toFile(), "shop-changelog.xml").readText()
        assertTrue(changelog.contains("tableName=\"order\""), changelog)
        assertFalse(changelog.contains("customer"), changelog)
        assertEquals("shop", DiffGenerationConfig.getInstance(project).snapshotModelValue)
    }

    @Test
    fun failedGenerationShowsTheErrorDialog() {
        store("bad", "jdbc:nothing:here")
        DiffGenerationConfig.getInstance(project).apply { isSnapshotDb = true; snapshotDbValue = "bad" }
        ActionManager.getInstance().getAction(CreateDiffChangeLogAction.ID).actionPerformed(event())
        assertEquals(listOf("Diff Liquibase Changelog", "Changelog generation failed"), dialogs)
    }

    @Test
    fun shownWhereThereIsAModelOrADatabase() {
        val action = ActionManager.getInstance().getAction(CreateDiffChangeLogAction.ID)
        val e = event()
        action.update(e)
        assertFalse(e.presentation.isEnabledAndVisible)
        store("db", "jdbc:h2:mem:x")
        action.update(e)
        assertTrue(e.presentation.isEnabledAndVisible)
        val noProject = AnActionEvent.createFromDataContext("x", null, DataContext.EMPTY_CONTEXT)
        action.update(noProject)
        assertFalse(noProject.presentation.isEnabledAndVisible)
    }
}
