package com.intellij.jpa.jpb.model.ui.dialog

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper

/**
 * The dialogs of the ORM tools.
 */
abstract class HDialogWrapper(val project: Project?) : DialogWrapper(project, true)
