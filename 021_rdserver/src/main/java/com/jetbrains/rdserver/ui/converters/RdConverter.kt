package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component

/** Converts Swing components of type [T] into the client's backend-described controls; registered as an extension. */
interface RdConverter<T : Component> {
  companion object {
    val EP_NAME: ExtensionPointName<RdConverter<*>> = ExtensionPointName.create("com.jetbrains.rdserver.rdConverter")
  }

  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}
