// Stand-in for the IDE host: remote-development protocol model, a popup shown on the client
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class BePopup(val title: String?, val content: BeControl)
