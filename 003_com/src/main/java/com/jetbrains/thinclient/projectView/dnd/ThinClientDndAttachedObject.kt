package com.jetbrains.thinclient.projectView.dnd

import java.awt.datatransfer.Transferable

/** What a thin-client drag carries. */
sealed class ThinClientDndAttachedObject {
  /** Backend project view items. */
  class ProjectViewItems(val name: String?, val ids: List<Int>) : ThinClientDndAttachedObject()

  /** Files of the client's file system. */
  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}
