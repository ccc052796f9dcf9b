package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.Container
import java.lang.reflect.ParameterizedType
import javax.swing.JLabel

private fun RdConverter<*>.componentClass(): Class<*>? {
  val type = javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
    .firstOrNull { it.rawType == RdConverter::class.java }?.actualTypeArguments?.get(0)
  return (if (type is ParameterizedType) type.rawType else type) as? Class<*>
}

/** The client's control for this component: by the converter registered for its class or nearest superclass. */
@Suppress("UNCHECKED_CAST")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converters = RdConverter.EP_NAME.extensionList
  var type: Class<*>? = javaClass
  while (type != null) {
    val converter = converters.firstOrNull { it.componentClass() == type }
    if (converter != null) return (converter as RdConverter<Component>).convert(this, trackOptions, lifetime)
    type = type.superclass
  }
  return when (this) {
    is JLabel -> label(text ?: "")
    is Container -> BeGrid(BeGrid.Orientation.Vertical).apply {
      components.filter { it.isVisible }.forEach { items.add(it.toBeModel(trackOptions, lifetime)) }
    }
    else -> label("")
  }
}
