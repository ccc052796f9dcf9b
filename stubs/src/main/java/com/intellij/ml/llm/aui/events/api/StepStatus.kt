// Stand-in for the IDE host (AI chat plug-in): the state of a step of an agent's answer.
package com.intellij.ml.llm.aui.events.api

enum class StepStatus { IN_PROGRESS, COMPLETED }
