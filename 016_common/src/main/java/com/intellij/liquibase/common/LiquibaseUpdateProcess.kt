/*
 * Builds and launches a Liquibase command-line run against a project database. Subclasses supply
 * the module, changelog file, database properties and the actual execution. run resolves the
 * changelog and driver, then appends the connection, label, context and log-level options. It adds
 * the main command word last and clears any file-based HSQLDB changelog lock. createCommandLine
 * then wraps the arguments in a java invocation whose CLASSPATH comes from the module's libraries,
 * the Liquibase library, the changelog classpath and the resource roots. A
 * LiquibaseProjectCommandException raised while building or executing is returned as a LaunchError
 * rather than thrown.
 */
package com.intellij.liquibase.common

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.jpa.jpb.model.core.EDT
import com.intellij.jpa.jpb.model.core.UseCase
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlFileDbProperties
import com.intellij.jpa.jpb.model.util.HPsiUtil
import com.intellij.liquibase.common.config.LogLevel
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.OrderRootType
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import org.jetbrains.jps.model.java.JavaResourceRootType
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Liquibase update process.
 */
abstract class LiquibaseUpdateProcess(val project: Project) : UseCase<LiquibaseUpdateResult> {

    /**
     * Shared manager used by run and createCommandLine for changelog resolution, driver lookup,
     * the Liquibase library path and lock cleanup.
     */
    internal val commandManager = LiquibaseCommandManager.getInstance(project)

    /**
     * Module used to launch liquibase update.
     */
    abstract suspend fun getModule(): Module

    /**
     * Liquibase changelog file
     */
    abstract fun getChangeLogFile(): VirtualFile

    /**
     * Database properties.
     */
    abstract fun getDbProperties(): DbProperties

    /**
     * Liquibase changelog labels parameter
     */
    open fun getLabels(): String? = null

    /**
     * Liquibase changelog contexts parameter
     */
    open fun getContexts(): String? = null

    /**
     * Liquibase changelog properties
     */
    open fun getProperties(): Map<String, String> {
        // For Liquibase 4.30.0 and newer this returns one entry, which createCommandLine turns
        // into a -D JVM option. For example, 4.29.x yields an empty map and no -D option at all.
        return if (LiquibaseCommandManager.getInstance(project).getLiquibaseVersion().isGreaterOrEqualThan(4, 30, 0)) {
            mapOf(
                "liquibase.analytics.enabled" to "false" // disable sending analytics for Liquibase 4.30
            )
        } else emptyMap()
    }

    /**
     * Liquibase logging level
     */
    open fun getLogLevel(): LogLevel? = null

    /**
     * The whole body runs in the EDT context. A missing changelog info or driver class ends the
     * run early with a LaunchError instead of an exception.
     */
    override suspend fun run(): LiquibaseUpdateResult = withContext(EDT) {
        // Resolve changelog file info
        val changeLogInfo = commandManager.resolveChangeLogInfo(getChangeLogFile()) ?: return@withContext LiquibaseUpdateResult.LaunchError(LiquibaseResourceBundle.message("unable.to.resolve.changelog.info"))

        // Resolve real java.sql.Driver class used as liquibase parameter
        val driverClass = commandManager.getDbPropertiesDriverFromProject(getDbProperties()) ?: return@withContext LiquibaseUpdateResult.LaunchError("Driver class '${getDbProperties().driver}' not found in project")

        // The arguments are passed in list order: these options first, and the command word from
        // getLiquibaseMainCommand only after all of them.
        val commands = mutableListOf(
            "--driver", "${driverClass}",
            "--changeLogFile", changeLogInfo.changeLogPath,
        )

        // Appends --url plus the optional --username and --password pairs.
        initDbPropertiesConditions(getDbProperties(), commands)

        // A null or empty value skips both the flag and its value, so a bare "--labels" is never
        // passed.
        getLabels().let {
            if (!it.isNullOrEmpty()) {
                commands.add("--labels")
                commands.add(it)
            }
        }

        getContexts().let {
            if (!it.isNullOrEmpty()) {
                commands.add("--contexts")
                commands.add(it)
            }
        }

        // The enum constant's name is passed verbatim as the log level value.
        getLogLevel()?.let {
            commands.add("--logLevel")
            commands.add(it.name)
        }

        // Added after every option; subclasses change it by overriding getLiquibaseMainCommand.
        commands.add(getLiquibaseMainCommand())

        (getDbProperties() as? HsqlFileDbProperties)?.let {
            // Clear the changelog lock left in a file-based HSQLDB
            commandManager.cleanDbChangeLogLock(it)
        }

        // Only LiquibaseProjectCommandException is converted to a result; any other exception
        // propagates to the caller of run.
        try {
            // Create command line
            val commandLine = createCommandLine(commands, additionalClassPath = listOf(changeLogInfo.changeLogClassPath))
            // The subclass's execution result becomes the result of run.
            executeCommandLine(commandLine)
        } catch (ex: LiquibaseCommandManager.LiquibaseProjectCommandException) {
            // Return error
            LiquibaseUpdateResult.LaunchError(ex.message)
        }
    }

    /**
     * Default command word; override to run a different Liquibase command with the same arguments.
     */
    open fun getLiquibaseMainCommand(): String = "update"

    /**
     * Modify list of commands before launch.
     */
    protected open fun modifyCommandsList(commands: List<String>) {}

    /**
     * Initialize liquibase db connection properties
     */
    fun initDbPropertiesConditions(dbProperties: DbProperties, commands: MutableList<String>, isReferenceUrl: Boolean = false) {
        // With isReferenceUrl set, every flag switches to its reference variant, so the same
        // method can describe a second, reference database.
        commands.add(if (isReferenceUrl) "--referenceUrl" else "--url")
        if (dbProperties is HsqlFileDbProperties) {
            // The URL must be non-null, because !! throws otherwise. For example,
            // "jdbc:hsqldb:file:db" is passed as "jdbc:hsqldb:file:db;shutdown=true", while a URL
            // already containing the suffix is passed unchanged so it is not doubled.
            if (!dbProperties.url!!.contains(";shutdown=true")) {
                // Shut the embedded database down when the connection closes
                commands.add("${dbProperties.url!!};shutdown=true")
            } else {
                commands.add(dbProperties.url!!)
            }
        } else {
            commands.add(dbProperties.url!!)
        }

        val dbUser = dbProperties.user
        // An empty user omits both the flag and the value; the password check below follows the
        // same rule.
        if (dbUser.isNotEmpty()) {
            commands.add(if (isReferenceUrl) "--referenceUsername" else "--username")
            commands.add(dbUser)
        }
        val dbPass = dbProperties.password
        if (dbPass.isNotEmpty()) {
            commands.add(if (isReferenceUrl) "--referencePassword" else "--password")
            commands.add(dbPass)
        }
    }

    /**
     * Creates [GeneralCommandLine] with changed CLASSPATH environment variable,
     * that allows to appropriately load and execute module classes.
     */
    protected suspend fun createCommandLine(params: Collection<String>, additionalClassPath: Collection<String> = emptyList()): GeneralCommandLine {

        // Java executable
        val projectLiquibaseSdk = ProjectRootManager.getInstance(project).projectSdk ?: throw LiquibaseCommandManager.LiquibaseProjectCommandException("Project JDK not specified")
        // The java path is built as the SDK home path plus /bin/java, with no platform-specific
        // extension added.
        val projectLiquibaseJdk = projectLiquibaseSdk.getHomePath() ?: throw LiquibaseCommandManager.LiquibaseProjectCommandException("Project JDK not specified")
        val projectLiquibaseJava = "$projectLiquibaseJdk/bin/java"

        // Liquibase library
        val liquibaseLibraryPath = commandManager.getLibraryPath(commandManager.getLiquibaseLibrary()?.library) ?: throw LiquibaseCommandManager.LiquibaseProjectCommandException("Liquibase library not found")

        // Called after the JDK and library checks, so those failures are reported before the
        // module is resolved.
        val module = getModule()

        // Setup classpath environment variable
        val moduleClasspath = ModuleRootManager.getInstance(module).orderEntries
            // Collect class path jars and resource folders
            .filterIsInstance<LibraryOrderEntry>()
            .mapNotNull { it.library?.getFiles(OrderRootType.CLASSES)?.firstOrNull()?.let { file -> VfsUtil.getVirtualFileForJar(file)?.canonicalPath } }
            .toMutableSet().apply {
                // The set removes duplicate paths before they are joined with the platform path
                // separator. From each module library, only the first CLASSES root is included.
                add(liquibaseLibraryPath) // add liquibase core classes library
                addAll(additionalClassPath) // changelog classes
                ModuleRootManager.getInstance(module).getSourceRoots(JavaResourceRootType.RESOURCE).mapNotNull { it.canonicalPath }.forEach { add(it) }
            }.joinToString(File.pathSeparatorChar.toString())
        // Construct commands
        val commands = mutableListOf(projectLiquibaseJava)

        // Each property becomes a JVM system property placed before the main class, so the JVM
        // reads it rather than Liquibase's argument parser.
        getProperties().forEach { (key, value) ->
            commands.add("-D$key=${value}")
        }

        // No -cp option is given, so this class must be found through the CLASSPATH environment
        // variable set below.
        commands.add("liquibase.integration.commandline.Main")
        commands.addAll(params)

        return GeneralCommandLine(commands)
            .withRedirectErrorStream(true)
            .withEnvironment(ENVIRONMENT_CLASSPATH, moduleClasspath)
            .withWorkDirectory(ReadAction.compute<File?, RuntimeException> { // set execution dir as src dir of changelog files
                // Runs under a read action and resolves the changelog's source root as a
                // directory. If the file or its source root isn't found, null is passed as the
                // work directory.
                PsiManager.getInstance(project).findFile(getChangeLogFile())?.let { HPsiUtil.getSourceRoot(it) }?.let { VfsUtil.virtualToIoFile(it.virtualFile) }
            })
    }

    /**
     * Execute liquibase against given [commandLine]
     */
    abstract suspend fun executeCommandLine(commandLine: GeneralCommandLine): LiquibaseUpdateResult

    companion object {
        /**
         * Environment variable that carries the assembled classpath to the launched JVM.
         */
        const val ENVIRONMENT_CLASSPATH = "CLASSPATH"
    }
}
