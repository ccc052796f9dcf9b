// Stand-in for the IDE host: the collaboration plug-in's state object (read by the licence checks through hidden keys).
package com.intellij.cwm.plugin.core.state

class CodeWithMeState
