package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

internal fun RdCefFrame.fromModel(): CefFrame {
  val frameName = name
  return object : CefFrame {
    override fun getName(): String = frameName
  }
}
