package com.intellij.liquibase.common

/**
 * How a Liquibase run ended.
 */
sealed class LiquibaseUpdateResult {
    /** Liquibase could not be started. */
    data class LaunchError(val message: String?) : LiquibaseUpdateResult()

    /** Liquibase ran and exited with the code, printing the output. */
    data class Completed(val exitCode: Int, val output: String) : LiquibaseUpdateResult() {
        val isSuccess: Boolean get() = exitCode == 0
    }
}
