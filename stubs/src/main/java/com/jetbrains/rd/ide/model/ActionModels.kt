// Stand-in for the IDE host: protocol models of actions, groups and presentations
package com.jetbrains.rd.ide.model

data class PresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)

data class ActionModel(val id: String, val isGroup: Boolean)

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionModel>)
