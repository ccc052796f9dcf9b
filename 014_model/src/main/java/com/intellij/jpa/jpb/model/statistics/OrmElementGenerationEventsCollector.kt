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

    private val LOG = logger<OrmElementGenerationEventsCollector>()

    fun logDiffGeneration(project: Project, framework: OrmFramework?, entryPoint: EntryPoint, migrationType: MigrationType,
                          source: DiffSourceType, target: DiffSourceType) {
        LOG.info("diff generation: ${framework?.name} $entryPoint $migrationType $source -> $target")
    }
}
