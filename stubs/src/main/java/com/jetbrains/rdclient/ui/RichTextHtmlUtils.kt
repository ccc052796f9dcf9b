// Stand-in for the IDE host: colours the attributed parts of backend HTML with the local scheme
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  /** No local colour scheme is loaded in the stand-in, so the HTML comes back as the backend sent it. */
  fun highlightAttributedParts(html: String): String? = html
}
