package com.intellij.liquibase.common

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlFileDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.projectRoots.SdkTypeId
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.roots.impl.LibraryOrderEntryImpl
import com.intellij.openapi.roots.impl.libraries.LibraryImpl
import com.intellij.openapi.vfs.JarFileSystem
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.runBlocking
import org.h2.tools.Server
import org.jetbrains.jps.model.java.JavaResourceRootType
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.net.ServerSocket
import java.nio.file.Path
import java.sql.DriverManager

class LiquibaseUpdateProcessTest {
    @TempDir
    lateinit var dir: Path
    private val project = ProjectImpl("p", "/tmp/p")
    private var server: Server? = null

    @AfterEach
    fun stop() {
        server?.stop()
    }

    private inner class Update(val module: Module, val changeLog: VirtualFile, val db: DbProperties) : LiquibaseUpdateProcess(project) {
        override suspend fun getModule() = module
        override fun getChangeLogFile() = changeLog
        override fun getDbProperties() = db
        override suspend fun executeCommandLine(commandLine: GeneralCommandLine): LiquibaseUpdateResult {
            val process = commandLine.createProcess()
            val output = process.inputStream.bufferedReader().readText()
            return LiquibaseUpdateResult.Completed(process.waitFor(), output)
        }
    }

    /** A module whose libraries are the jars of this test's class path (Liquibase, H2...) and whose resources hold the changelog. */
    private fun module(): Pair<Module, VirtualFile> {
        val module = ModuleManager.getInstance(project).newModule("app")
        val roots = ModuleRootManager.getInstance(module)
        System.getProperty("java.class.path").split(File.pathSeparator).filter { it.endsWith(".jar") }.forEach { jar ->
            val root = JarFileSystem.getInstance().getJarRootForLocalFile(LocalFileSystem.getInstance().findFileByPath(jar)!!)
            roots.addOrderEntry(LibraryOrderEntryImpl(LibraryImpl(File(jar).name, root)))
        }
        val resources = dir.resolve("resources").toFile()
        File(resources, "db").mkdirs()
        File(resources, "db/changelog.xml").writeText("""<?xml version="1.0" encoding="UTF-8"?>
<databaseChangeLog xmlns="http://www.liquibase.org/xml/ns/dbchangelog"
    xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
    xsi:schemaLocation="http://www.liquibase.org/xml/ns/dbchangelog http://www.liquibase.org/xml/ns/dbchangelog/dbchangelog-4.33.xsd">
  <changeSet id="1" author="test">
    <createTable tableName="orders">
      <column name="id" type="BIGINT"><constraints primaryKey="true"/></column>
      <column name="total" type="DECIMAL(19, 2)"/>
    </createTable>
  </changeSet>
</databaseChangeLog>
""")
        roots.addSourceRoot(LocalFileSystem.getInstance().findFileByPath(resources.path)!!, JavaResourceRootType.RESOURCE)
        ProjectRootManager.getInstance(project).projectSdk = ProjectJdkImpl("jdk", SdkTypeId { "JavaSDK" }, System.getProperty("java.home"), "17")
        return module to LocalFileSystem.getInstance().findFileByPath("$resources/db/changelog.xml")!!
    }

    @Test
    fun updateRunsLiquibaseAndCreatesTheTable() {
        val port = ServerSocket(0).use { it.localPort }
        server = Server.createTcpServer("-tcpPort", "$port", "-ifNotExists", "-baseDir", dir.resolve("h2").toString()).start()
        val url = "jdbc:h2:tcp://localhost:$port/shop"
        val (module, changeLog) = module()

        val result = runBlocking { Update(module, changeLog, DbProperties(DbType.H2, url, "sa", "")).run() }

        assertTrue(result is LiquibaseUpdateResult.Completed && result.isSuccess, result.toString())
        DriverManager.getConnection(url, "sa", "").use { c ->
            c.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ?").use { st ->
                st.setString(1, "ORDERS")
                st.executeQuery().use { rs -> rs.next(); assertEquals(1, rs.getInt(1)) }
            }
        }
    }

    @Test
    fun changeLogOutsideSourceRootsIsALaunchError() {
        val (module, _) = module()
        val outside = dir.resolve("other.xml").toFile().apply { writeText("<databaseChangeLog/>") }
        val result = runBlocking {
            Update(module, LocalFileSystem.getInstance().findFileByPath(outside.path)!!, DbProperties(DbType.H2, "jdbc:h2:mem:x", "sa", "")).run()
        }
        assertTrue(result is LiquibaseUpdateResult.LaunchError)
    }

    @Test
    fun connectionOptions() {
        val (module, changeLog) = module()
        val update = Update(module, changeLog, DbProperties(DbType.H2))
        val commands = mutableListOf<String>()
        update.initDbPropertiesConditions(HsqlFileDbProperties("jdbc:hsqldb:file:db", "", "secret"), commands, isReferenceUrl = true)
        assertEquals(listOf("--referenceUrl", "jdbc:hsqldb:file:db;shutdown=true", "--referencePassword", "secret"), commands)
        commands.clear()
        update.initDbPropertiesConditions(HsqlFileDbProperties("jdbc:hsqldb:file:db;shutdown=true", "sa", ""), commands)
        assertEquals(listOf("--url", "jdbc:hsqldb:file:db;shutdown=true", "--username", "sa"), commands)
    }
}
