// Stand-in for the IDE host: rd model of the request to save the settings on the backend (at once when forceExecuteImmediately)
package com.jetbrains.rd.ide.model

class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
