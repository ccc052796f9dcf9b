// Stand-in for the IDE host: protocol models of the settings pages the backend shows in the client.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap

open class ConfigurableChildBase

class ConfigurableChild(val id: String, val displayName: String) : ConfigurableChildBase()

class ConfigurableInfo(
    val id: String,
    val displayName: String,
    val description: String?,
    val parentId: String?,
    val weight: Int,
    val isTopComponentProvider: Boolean,
    val projectId: RdProjectId?,
    val className: String,
    val children: List<ConfigurableChildBase>?
)

abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
    val content = OptProperty<ConfigurableComponentContent>()
}

class TopComponentControllerModel {
    val topLeftComponent = Property<BeControl?>(null)
    val showProgress = Property(false)
    val showProject = Property(false)
}

class TopComponentModel {
    val topComponent = OptProperty<BeControl>()
    val topComponentControllerModel = OptProperty<TopComponentControllerModel>()
}

class ConfigurableModel(val id: String) {
    val isModified = Property(false)
    val checkIsModified = Signal<Unit>()
    val apply = Signal<Unit>()
    val reset = Signal<Unit>()
    val contentComponent = Property<ConfigurableComponent?>(null)
    val topComponentModel = Property<TopComponentModel?>(null)
}

class RemoteSettingsSession {
    val configurablesModels: MutableMap<String, ConfigurableModel> = ConcurrentHashMap()
}
