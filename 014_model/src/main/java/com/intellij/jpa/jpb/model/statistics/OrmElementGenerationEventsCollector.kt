package com.intellij.jpa.jpb.model.statistics

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project

/**
 * Usage events of ORM element generation. Events are logged locally; nothing is sent.
 */
object OrmElementGenerationEventsCollector {
    enum class EntryPoint { ACTION, QUICK_FIX }
    enum class MigrationType { LIQUIBASE, FLYWAY }
    enum class DiffSourceType { SNAPSHOT, DB, MODEL, EMPTY }

    data class DiffGenerationEvent(val framework: String?, val entryPoint: EntryPoint, val migrationType: MigrationType,
                                   val source: DiffSourceType, val target: DiffSourceType)

    private val LOG = logger<OrmElementGenerationEventsCollector>()

    /** The last event logged, for the statistics view. */
    @Volatile
    var lastDiffGeneration: DiffGenerationEvent? = null
        private set

    fun logDiffGeneration(project: Project, framework: OrmFramework?, entryPoint: EntryPoint, migrationType: MigrationType,
                          source: DiffSourceType, target: DiffSourceType) {
        val event = DiffGenerationEvent(framework?.name, entryPoint, migrationType, source, target)
        lastDiffGeneration = event
        LOG.info("diff generation: $event")
    }
}
