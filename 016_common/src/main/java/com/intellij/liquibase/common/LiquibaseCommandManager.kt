package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlFileDbProperties
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.OrderRootType
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.roots.libraries.Library
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.XmlElementFactory
import com.intellij.psi.xml.XmlTag
import liquibase.database.Database
import liquibase.database.DatabaseFactory
import liquibase.diff.compare.CompareControl
import liquibase.diff.output.DiffOutputControl
import liquibase.diff.output.changelog.DiffToChangeLog
import liquibase.diff.DiffGeneratorFactory
import liquibase.resource.ClassLoaderResourceAccessor
import liquibase.serializer.core.xml.XMLChangeLogSerializer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.sql.DriverManager
import java.sql.SQLException
import java.util.jar.JarFile

/**
 * Liquibase in a project: finds its library and the JDBC drivers among the modules' libraries,
 * resolves changelog files, and generates changelogs.
 */
class LiquibaseCommandManager(val project: Project) {

    class LiquibaseProjectCommandException(message: String) : Exception(message)

    /** A changelog's path relative to its source root, and that root (the class path it is found on). */
    data class ChangeLogInfo(val changeLogPath: String, val changeLogClassPath: String)

    data class LiquibaseVersion(val major: Int, val minor: Int, val patch: Int) {
        fun isGreaterOrEqualThan(major: Int, minor: Int, patch: Int): Boolean =
            compareValuesBy(this, LiquibaseVersion(major, minor, patch), { it.major }, { it.minor }, { it.patch }) >= 0
    }

    private fun libraryEntries(): List<LibraryOrderEntry> =
        ModuleManager.getInstance(project).modules.flatMap { ModuleRootManager.getInstance(it).orderEntries.filterIsInstance<LibraryOrderEntry>() }

    private fun jarOf(library: Library?): File? =
        library?.getFiles(OrderRootType.CLASSES)?.firstOrNull()?.let { VfsUtil.getVirtualFileForJar(it) ?: it }?.let { File(it.path) }

    private fun containsClass(library: Library?, className: String): Boolean {
        val file = jarOf(library) ?: return false
        val entry = className.replace('.', '/') + ".class"
        return if (file.isDirectory) File(file, entry).isFile
        else file.isFile && JarFile(file).use { it.getJarEntry(entry) != null }
    }

    /** The module dependency on the library that holds Liquibase's command line. */
    fun getLiquibaseLibrary(): LibraryOrderEntry? =
        libraryEntries().firstOrNull { containsClass(it.library, LIQUIBASE_MAIN) }

    /** The jar (or folder) of the library's first class root. */
    fun getLibraryPath(library: Library?): String? = jarOf(library)?.path

    /** The version of the project's Liquibase, read from its jar's manifest; 0.0.0 without one. */
    fun getLiquibaseVersion(): LiquibaseVersion {
        val jar = jarOf(getLiquibaseLibrary()?.library)?.takeIf { it.isFile } ?: return LiquibaseVersion(0, 0, 0)
        val version = JarFile(jar).use { it.manifest?.mainAttributes?.let { a -> a.getValue("Bundle-Version") ?: a.getValue("Implementation-Version") } }
            ?: Regex("(\\d+\\.\\d+\\.\\d+)").find(jar.name)?.value ?: return LiquibaseVersion(0, 0, 0)
        val parts = version.split('.', '-').mapNotNull { it.toIntOrNull() } + listOf(0, 0, 0)
        return LiquibaseVersion(parts[0], parts[1], parts[2])
    }

    fun resolveChangeLogInfo(changeLogFile: VirtualFile): ChangeLogInfo? {
        val root = ProjectFileIndex.getInstance(project).getSourceRootForFile(changeLogFile) ?: return null
        val path = VfsUtilCore.getRelativePath(changeLogFile, root, '/') ?: return null
        return ChangeLogInfo(path, root.path)
    }

    /** The JDBC driver class of the properties when one of the project's libraries holds it. */
    fun getDbPropertiesDriverFromProject(dbProperties: DbProperties): String? {
        val driver = dbProperties.driver ?: dbProperties.type?.driver ?: return null
        return driver.takeIf { libraryEntries().any { containsClass(it.library, driver) } }
    }

    /** Releases the changelog lock that a stopped run left in a file-based HSQLDB database. */
    fun cleanDbChangeLogLock(dbProperties: HsqlFileDbProperties) {
        try {
            DriverManager.getConnection(dbProperties.url, dbProperties.user, dbProperties.password).use { connection ->
                connection.prepareStatement("UPDATE DATABASECHANGELOGLOCK SET LOCKED = ?, LOCKGRANTED = NULL, LOCKEDBY = NULL WHERE ID = ?").use {
                    it.setBoolean(1, false)
                    it.setInt(2, 1)
                    it.executeUpdate()
                }
            }
        } catch (e: SQLException) {
            // no lock table yet, or the database is not reachable here: nothing to release
        }
    }

    /** Opens the database; one without a URL (an empty or offline one) is Liquibase's offline database of its type. */
    private fun openDatabase(dbProperties: DbProperties): Database =
        DatabaseFactory.getInstance().openDatabase(dbProperties.url ?: "offline:${dbProperties.type?.liquibaseDbms}", dbProperties.user, dbProperties.password,
            dbProperties.driver, null, null, null, ClassLoaderResourceAccessor(javaClass.classLoader))

    private fun changeLogTag(reference: Database, comparison: Database?): XmlTag {
        val diffResult = DiffGeneratorFactory.getInstance().compare(reference, comparison, CompareControl())
        val out = ByteArrayOutputStream()
        PrintStream(out, true, Charsets.UTF_8).use { DiffToChangeLog(diffResult, DiffOutputControl()).print(it, XMLChangeLogSerializer()) }
        return XmlElementFactory.getInstance(project).createTagFromText(out.toString(Charsets.UTF_8))
    }

    /** A changelog that creates the source database's objects. */
    fun generateInitChangeLogTag(source: DbProperties): XmlTag {
        val database = openDatabase(source)
        try {
            return changeLogTag(database, null)
        } finally {
            database.close()
        }
    }

    /** A changelog that brings the target database to the source database. */
    fun generateDiffChangeLogTag(source: DbProperties, target: DbProperties): XmlTag {
        val sourceDb = openDatabase(source)
        try {
            val targetDb = openDatabase(target)
            try {
                return changeLogTag(sourceDb, targetDb)
            } finally {
                targetDb.close()
            }
        } finally {
            sourceDb.close()
        }
    }

    companion object {
        const val LIQUIBASE_MAIN = "liquibase.integration.commandline.Main"

        @JvmStatic
        fun getInstance(project: Project): LiquibaseCommandManager = project.getService(LiquibaseCommandManager::class.java)
    }
}
