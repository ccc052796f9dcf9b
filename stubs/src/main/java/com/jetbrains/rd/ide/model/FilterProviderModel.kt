// Stand-in for the IDE host: remote-development protocol model of console filters run on the backend for a client, an extension of the solution model
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { Console, StackTrace, All }

sealed class FilterHighlighterModelBase {
  abstract val key: TextAttributesKeyModel
  abstract val id: Long
  abstract val properties: HighlighterProperties
  abstract val start: Int
  abstract val end: Int
}

data class FilterHighlighterModel(
  override val key: TextAttributesKeyModel, override val id: Long, override val properties: HighlighterProperties,
  override val start: Int, override val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean, override val key: TextAttributesKeyModel, override val id: Long,
  override val properties: HighlighterProperties, override val start: Int, override val end: Int,
) : FilterHighlighterModelBase()

data class FilterContext(val text: String, val filterKind: FilterKind)

data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val navigate = Signal<FilterNavigateContext>()
  val applyFilter = RdCall<FilterContext, List<FilterHighlighterModelBase>>()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class.java) { FilterProviderModel() }
