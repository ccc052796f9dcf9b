// Stand-in for the IDE host (inline-completion plug-in): a tag naming which control model is meant.
package com.intellij.ml.inline.completion.impl.control

class ControlModelTag(val name: String)
