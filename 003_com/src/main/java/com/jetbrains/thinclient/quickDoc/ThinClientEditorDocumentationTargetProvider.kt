package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Gives the quick documentation targets of a project's editors their lifetimes: a new one ends the previous one. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val lifetimes = SequentialLifetimes(Lifetime.Eternal)

  val nextLifetime: Lifetime
    get() = lifetimes.next()
}
