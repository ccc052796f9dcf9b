package com.intellij.jpa.engine

import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.dataSource.LocalDataSourceManager
import com.intellij.database.run.ConsoleRunContextParametersTuner
import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.SimpleJavaParameters
import com.intellij.jpa.facet.JpaFacet
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.providers.EclipseLinkProvider
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.projectRoots.JavaSdk
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.roots.impl.LibraryOrderEntryImpl
import com.intellij.openapi.roots.impl.libraries.LibraryImpl
import com.intellij.openapi.vfs.JarFileSystem
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.persistence.model.PersistencePackage
import com.intellij.persistence.model.PersistencePackageModelHelper
import com.intellij.util.PathsList
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream

class TestTuner : ConsoleRunContextParametersTuner {
    override fun tuneParams(project: Project, dataSource: LocalDataSource, params: SimpleJavaParameters) {
        params.vmParametersList.add("-Dtuned=" + dataSource.uniqueId)
    }
}

class JpaConsoleRunContextTest {
    @TempDir
    lateinit var dir: Path
    private val project = ProjectImpl("p", "/tmp/p")
    private val module = ModuleManager.getInstance(project).newModule("My App")

    private class Unit(private val provider: String?, var valid: Boolean = true) : PersistencePackage {
        override fun getName() = "shop"
        override fun isValid() = valid
        override fun getModelHelper() = object : PersistencePackageModelHelper {
            override fun getAdditionalMapping(): Any? = null
            override fun getPersistenceProviderName() = provider
        }
    }

    /** A module with a JPA library jar and a facet with one unit, mapped to data source ds1. */
    private fun setUp(provider: String? = null): Unit {
        val jar = dir.resolve("jpa-api.jar").toFile()
        JarOutputStream(jar.outputStream()).use { it.putNextEntry(JarEntry("javax/persistence/EntityManager.class")); it.closeEntry() }
        val root = JarFileSystem.getInstance().getJarRootForLocalFile(LocalFileSystem.getInstance().findFileByPath(jar.path)!!)
        ModuleRootManager.getInstance(module).addOrderEntry(LibraryOrderEntryImpl(LibraryImpl("jpa-api", root)))
        val unit = Unit(provider)
        JpaFacet(module, Language.ANY, unit)
        JpbDataSourceConfig.getInstance(project).connectionIdsByUnitName["shop"] = "ds1"
        DataSourceLoader.getInstance(project).customDataStores += CustomDataStore("ds1", "db", DbProperties(DbType.H2, "jdbc:h2:mem:x", "sa", ""), null)
        LocalDataSourceManager.getInstance(project).addDataSource(LocalDataSource("ds1", "db", "jdbc:h2:mem:x", listOf("/drivers/h2.jar")))
        return unit
    }

    @Test
    fun classPathAndParametersOfTheConsoleJvm() {
        val unit = setUp()
        val pointer = JpaConsoleRunContext.getPossiblePersistenceUnits(project).single()
        assertEquals("ds1", JpaConsoleRunContext.getDataSource(pointer)!!.uniqueId)
        val context = JpaConsoleRunContext(pointer)

        val cp = PathsList()
        context.collectClassPath(cp)
        val paths = cp.pathList
        assertTrue(paths.indexOf("/drivers/h2.jar") in 0 until paths.indexOf(dir.resolve("jpa-api.jar").toString()), paths.toString())

        val params = SimpleJavaParameters()
        context.tuneParams(project, params)
        val root = params.classPath.pathList.first()
        assertTrue(File(root).name.startsWith("My_App-PU-") && Files.isDirectory(Path.of(root)), root)
        assertEquals(listOf("-Dcom.jetbrains.jpa.root=$root", "-Dtuned=ds1"), params.vmParametersList.list)

        unit.valid = false
        assertThrows<ExecutionException> { context.collectClassPath(PathsList()) }
    }

    @Test
    fun eclipseLinkFindsTheUnitThroughItsProperty() {
        setUp(EclipseLinkProvider.PROVIDER_CLASS)
        val params = SimpleJavaParameters()
        JpaConsoleRunContext(JpaConsoleRunContext.getPossiblePersistenceUnits(project).single()).tuneParams(project, params)
        assertEquals("-Declipselink.persistencexml=gen/META-INF/persistence.xml", params.vmParametersList.list.first())
        assertTrue(File(params.classPath.pathList.first(), "gen").isDirectory)
    }

    @Test
    fun sdkOfJava7OrLater() {
        setUp()
        val pointer = JpaConsoleRunContext.getPossiblePersistenceUnits(project).single()
        val home = System.getProperty("java.home")
        ProjectRootManager.getInstance(project).projectSdk = ProjectJdkImpl("project", JavaSdk.getInstance(), home, "11.0.2")
        val moduleSdk = ProjectJdkImpl("module", JavaSdk.getInstance(), home, "17.0.1")
        ModuleRootManager.getInstance(module).sdk = moduleSdk
        assertSame(moduleSdk, JpaConsoleRunContext.getSdk(pointer))

        ModuleRootManager.getInstance(module).sdk = ProjectJdkImpl("gone", JavaSdk.getInstance(), dir.resolve("missing").toString(), "17")
        assertEquals("project", JpaConsoleRunContext.getSdk(pointer)!!.name)

        ModuleRootManager.getInstance(module).sdk = ProjectJdkImpl("old", JavaSdk.getInstance(), home, "1.6.0_45")
        assertNull(JpaConsoleRunContext.getSdk(pointer))
    }
}
