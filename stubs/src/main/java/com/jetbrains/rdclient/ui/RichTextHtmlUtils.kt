// Stand-in for the IDE host: colours the attributed parts of backend HTML with the local scheme
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html
}
