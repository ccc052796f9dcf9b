// Stand-in for the IDE host: rd model of the request to save the settings on the backend
package com.jetbrains.rd.ide.model

class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean) : RdRequest()
