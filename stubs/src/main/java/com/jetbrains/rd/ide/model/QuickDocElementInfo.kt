// Stand-in for the IDE host: rd model of the quick documentation of one element, as the backend answers it
package com.jetbrains.rd.ide.model

data class QuickDocElementInfo(
  val descriptionHtml: String?,
  val locationText: String? = null,
  val locationIcon: IconModel? = null,
)
