// Stand-in for the IDE host: rd model of a local component the frontend shows as a converted control
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val control: BeControl) : LxLocalComponent(null)
