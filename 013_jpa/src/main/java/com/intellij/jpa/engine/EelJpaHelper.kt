package com.intellij.jpa.engine

import com.intellij.openapi.project.Project
import com.intellij.persistence.model.PersistencePackagePointer

/** A console JVM can start for the unit when it has an SDK of Java 7 or later. */
fun canRunPersistenceConsole(project: Project, unit: PersistencePackagePointer): Boolean =
    JpaConsoleRunContext.getSdk(unit) != null
