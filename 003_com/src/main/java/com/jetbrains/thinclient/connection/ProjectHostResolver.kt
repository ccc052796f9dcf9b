package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/** Finds the protocol model of the backend that hosts a project. */
object ProjectHostResolver {
  fun resolve(project: Project): Solution = project.frontendProjectSession.protocolModel
}
