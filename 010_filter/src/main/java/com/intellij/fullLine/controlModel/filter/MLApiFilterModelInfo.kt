package com.intellij.fullLine.controlModel.filter

import com.intellij.ml.inline.completion.impl.control.filter.FilterModelInfo

/** A filter model loaded by [MLApiFilterModelService]. */
class MLApiFilterModelInfo(val model: ByteArray) : FilterModelInfo
