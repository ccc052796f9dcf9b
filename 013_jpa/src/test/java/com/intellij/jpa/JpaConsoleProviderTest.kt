package com.intellij.jpa

import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.dataSource.LocalDataSourceManager
import com.intellij.database.script.PersistenceConsoleProvider
import com.intellij.execution.RunManager
import com.intellij.execution.application.ApplicationConfiguration
import com.intellij.jpa.engine.JpaConsole
import com.intellij.jpa.engine.JpaConsoleRunContext
import com.intellij.jpa.facet.JpaFacet
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.ql.QlFile
import com.intellij.lang.Language
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.projectRoots.JavaSdk
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.roots.impl.LibraryOrderEntryImpl
import com.intellij.openapi.roots.impl.libraries.LibraryImpl
import com.intellij.openapi.vfs.JarFileSystem
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.persistence.PersistenceDataKeys
import com.intellij.persistence.model.PersistencePackage
import com.intellij.persistence.model.PersistencePackageModelHelper
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.impl.light.LightElement
import com.intellij.psi.impl.light.LightJavaFile
import com.intellij.psi.impl.light.LightPsiAnnotation
import com.intellij.psi.impl.light.LightPsiClassBuilder
import com.intellij.testFramework.LightVirtualFile
import java.nio.file.Path
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class JpaConsoleProviderTest {
    @TempDir
    lateinit var dir: Path
    private val project = ProjectImpl("p", "/tmp/p")
    private val module = ModuleManager.getInstance(project).newModule("app")
    private val ql = object : Language("JPAQL-test") {}
    private val provider = PersistenceConsoleProvider.EP_NAME.extensionList.single { it is JpaConsoleProvider }

    private val unit = object : PersistencePackage {
        override fun getName() = "shop"
        override fun isValid() = true
        override fun getModelHelper() = object : PersistencePackageModelHelper {
            override fun getAdditionalMapping(): Any? = null
            override fun getPersistenceProviderName(): String? = null
        }
    }

    private inner class Query(val queryText: String) : LightElement(project), QlFile {
        private val file = LightVirtualFile("query.jpaql").also { putUserData(ModuleUtilCore.KEY_MODULE, module) }
        override fun getVirtualFile() = file
        override fun getName() = "query.jpaql"
        override fun getText() = queryText
        override fun getContainingFile() = this
    }

    private fun setUp(): JpaFacet {
        val jar = dir.resolve("jpa-api.jar").toFile()
        JarOutputStream(jar.outputStream()).use { it.putNextEntry(JarEntry("javax/persistence/EntityManager.class")); it.closeEntry() }
        ModuleRootManager.getInstance(module).addOrderEntry(LibraryOrderEntryImpl(LibraryImpl("jpa-api",
            JarFileSystem.getInstance().getJarRootForLocalFile(LocalFileSystem.getInstance().findFileByPath(jar.path)!!))))
        JpbDataSourceConfig.getInstance(project).connectionIdsByUnitName["shop"] = "ds1"
        DataSourceLoader.getInstance(project).customDataStores += CustomDataStore("ds1", "db", DbProperties(DbType.H2, "jdbc:h2:mem:x", "sa", ""), null)
        LocalDataSourceManager.getInstance(project).addDataSource(LocalDataSource("ds1", "db", "jdbc:h2:mem:x", listOf("/drivers/h2.jar")))
        ProjectRootManager.getInstance(project).projectSdk = ProjectJdkImpl("jdk", JavaSdk.getInstance(), System.getProperty("java.home"), "17")
        return JpaFacet(module, ql, unit)
    }

    @Test
    fun unitRunnerOpensTheConsole() {
        val facet = setUp()
        RunManager.getInstance(project).addConfiguration(ApplicationConfiguration("App").apply { setVMParameters("-Xmx1g"); setEnvs(mapOf("A" to "1")) })
        RunManager.getInstance(project).addConfiguration(ApplicationConfiguration("NoVm"))
        val data = mapOf(CommonDataKeys.PROJECT.name to project, PersistenceDataKeys.PERSISTENCE_FACET.name to facet, PersistenceDataKeys.PERSISTENCE_UNIT.name to unit)
        val context = DataContext { data[it] }

        assertTrue(provider.hasRunners(context))
        val runner = provider.getRunners(context).single()
        assertEquals(listOf("<empty> *", "App"), runner.subRunners.map { it.displayName })

        runner.subRunners[1].run()
        val console = JpaConsole.getActiveConsoles(project).single()
        assertTrue(console.isShown)
        assertEquals(mapOf("A" to "1"), console.configuration.VM_ENV)
        val params = console.configuration.createJavaParameters()
        assertEquals(JpaConsoleRunContext.MAIN_CLASS, params.mainClass)
        assertEquals("jdk", params.jdk.name)
        assertTrue(params.classPath.pathList.containsAll(listOf("/drivers/h2.jar", dir.resolve("jpa-api.jar").toString())), params.classPath.pathList.toString())
        assertEquals("-Xmx1g", params.vmParametersList.list.first())
        assertEquals("-Dtuned=ds1", params.vmParametersList.list.last())

        assertFalse(provider.hasRunners(DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }))
    }

    @Test
    fun entityOfTheUnitAndItsDataSource() {
        setUp()
        val order = LightPsiClassBuilder(project, "shop.Order").apply { addAnnotation(LightPsiAnnotation(project, "javax.persistence.Entity")) }
        LightJavaFile(project, LightVirtualFile("Order.java"), order).putUserData(ModuleUtilCore.KEY_MODULE, module)
        (JavaPsiFacade.getInstance(project) as JavaPsiFacadeImpl).addClass(order)

        assertEquals("Order", OrmUtil.getOrmEntityForPsiClass(order)!!.name)
        assertEquals("shop", OrmUtil.getOrmUnitForPsiClass(JpaOrmFramework, order)!!.name)
        assertEquals(listOf("ds1"), ORMReferencesUtil.getDataSources(order).map { it.uniqueId })
    }

    @Test
    fun queryRunnerExecutesTheStatements() {
        setUp()
        val query = Query("select o from Order o; select c from Customer c;")
        assertTrue(provider.hasRunners(query, null))
        val runner = provider.getRunners(query, null).single()
        runner.run()

        val console = JpaConsole.getActiveConsoles(project).single()
        assertEquals(listOf("select o from Order o", "select c from Customer c"), console.executedQueries)
        assertEquals("select o from Order o", console.query)

        val again = provider.getRunners(query, null)
        assertEquals(2, again.size)
        assertTrue(again[1].isAlreadyRunning)
        assertTrue(provider.getRunners(Query(" ; "), null).isEmpty())
    }
}
