// Stand-in for the IDE host (AI chat plug-in): file content carried in an agent event; text or other.
package com.intellij.ml.llm.aui.events.api

interface FileContent

class TextFileContent(val text: String) : FileContent
