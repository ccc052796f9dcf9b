// Stand-in for the IDE host (inline-completion plug-in): a loaded filter model.
package com.intellij.ml.inline.completion.impl.control.filter

interface FilterModelInfo
