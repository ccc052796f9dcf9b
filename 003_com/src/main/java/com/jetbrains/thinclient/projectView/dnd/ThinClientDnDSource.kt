/*
 * Lets users drag the selected project view nodes out of a thin client tree pane. startDragging
 * packs the ids of the selected ThinClientProjectViewNode items into a drag bean. getName labels a
 * drag from either those items or a local file list. dragDropEnd handles a drop that was not
 * reported as successful and that landed outside the pane's root pane: it builds a request to copy
 * the items from the backend to the client file system and schedules it. The companion holds a
 * string table that is decoded on demand to supply the bundle message keys for file labels.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.util.lifetime.coroutineScope
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {

  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    // Only checks that something is selected; startDragging can still refuse the drag when no
    // selected object is a ThinClientProjectViewNode or none of them has an id.
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val thinClientProjectViewNodes = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (thinClientProjectViewNodes.isEmpty()) return null
    // The first node's name labels the whole selection, so dragging three nodes shows only the
    // first one's name.
    val dragSourceTypeId = thinClientProjectViewNodes.first().name
    // Nodes with a null id are dropped without notice; if every id is null, the next line refuses
    // the drag.
    val ids = thinClientProjectViewNodes.mapNotNull { it.id }
    if (!ids.any()) return null
    return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(dragSourceTypeId, ids))
  }

  override fun getName(bean: DnDDragStartBean): String? = when (val attachedObject = bean.attachedObject) {
    is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
    is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(attachedObject)
    else -> null
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return
    // A successful drop means some target handled it, so only unsuccessful drops go on to be
    // checked for a drop outside the window.
    if (dropEvent.dropSuccess) return

    when (val attachedObject = dragEvent.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        // Runs on the EDT because the Swing calls below need it, and in the binding's lifetime
        // scope so the work is cancelled when that lifetime ends.
        pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
          val point = dropEvent.location ?: return@launch
          val rootPane = SwingUtilities.getRootPane(pane.tree)
          if (rootPane == null) return@launch
          // The drop location is in screen coordinates; this converts the point in place into root
          // pane coordinates so the bounds check below is valid.
          SwingUtilities.convertPointFromScreen(point, rootPane)
          // A point outside the root pane's bounds is taken as a drop outside the window, which
          // triggers copying the items to the client file system.
          if (!rootPane.contains(point)) {
            val request = createProjectViewToClientFsDndRequest(attachedObject) ?: return@launch
            // Scheduling on the backend is moved off the EDT to the Default dispatcher.
            withContext(Dispatchers.Default) {
              scheduleRunDndActionOnBackend(request, pane)
            }
          }
        }
      }
    }
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val filesTransferable: Transferable? = data.filesTransferable

    // An unsupported flavor, an IOException, or data that is not a list all yield null, which
    // selects the no-files message below.
    val fileList: List<File>? = try {
      if (filesTransferable != null && filesTransferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
        filesTransferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
      }
      else {
        null
      }
    } catch (_: UnsupportedFlavorException) {
      null
    } catch (_: IOException) {
      null
    }

    return if (fileList == null || fileList.isEmpty()) {
      PlatformFrontendSplitBundle.message(decodeString(992504651, -992483391, 100765220233417L.toInt()))
    }
    else {
      // The second argument counts the other files, so dragging three files passes the first
      // file's name and 2.
      PlatformFrontendSplitBundle.message(decodeString(992504644, 992497778, 100765220233417L.toInt()),
                                          fileList.first().name, fileList.size - 1)
    }
  }

  /**
   * Always builds a Copy with no ordering and passes the ids through unchanged.
   */
  internal fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction =
    DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)

  private companion object {
    // Seven masks, cycled by character index modulo 7 while the table is built.
    private val CHUNK_MASKS = intArrayOf(48, 71, 119, 57, 53, 71, 126)

    // Has 256 entries, indexed by the low byte of an entry's first character to get that entry's
    // shift.
    private val SHIFT_TABLE = intArrayOf(
      237, 21, 125, 75, 30, 167, 165, 193, 234, 77,
      57, 155, 158, 95, 101, 67, 162, 226, 147, 118,
      228, 150, 87, 220, 89, 185, 13, 45, 223, 78,
      26, 127, 70, 34, 98, 65, 161, 109, 145, 59,
      3, 182, 93, 249, 224, 38, 73, 49, 6, 86,
      232, 111, 171, 74, 25, 55, 207, 235, 22, 208,
      66, 32, 8, 188, 242, 218, 209, 107, 251, 240,
      40, 205, 122, 12, 105, 103, 31, 213, 216, 241,
      201, 104, 68, 53, 116, 41, 239, 102, 10, 81,
      195, 139, 44, 181, 92, 56, 159, 0, 170, 166,
      137, 134, 203, 62, 148, 189, 64, 146, 9, 177,
      20, 254, 149, 233, 35, 61, 2, 42, 71, 157,
      120, 176, 106, 175, 222, 211, 229, 200, 212, 110,
      172, 253, 168, 29, 180, 28, 143, 19, 119, 160,
      124, 36, 151, 46, 126, 129, 144, 17, 206, 140,
      132, 248, 112, 135, 154, 191, 52, 221, 227, 243,
      238, 97, 199, 174, 14, 163, 142, 179, 1, 131,
      169, 121, 245, 128, 183, 82, 246, 173, 244, 84,
      138, 100, 204, 192, 108, 247, 88, 184, 69, 194,
      219, 215, 133, 136, 83, 117, 210, 225, 27, 196,
      15, 252, 50, 47, 16, 39, 37, 153, 190, 236,
      230, 79, 60, 156, 217, 96, 48, 76, 54, 18,
      114, 130, 123, 24, 178, 51, 91, 202, 214, 23,
      186, 63, 58, 85, 5, 250, 198, 80, 7, 141,
      4, 43, 187, 113, 164, 72, 152, 255, 94, 99,
      33, 115, 90, 11, 231, 197
    )

    // String table entries are stored encoded and decoded on first use.
    private val encodedStrings: Array<String?>
    // Cache indexed like encodedStrings; null means the entry has not been decoded yet.
    private val decodedStrings: Array<String?>

    // Fills the table in two passes. In each pass, every character of a chunk is XORed with key
    // xor a cycled mask. After each chunk, the next character in data gives the length of the
    // following chunk. The second pass uses key 26 and a first chunk length of 41, and the loop
    // stops once that pass runs out of data.
    init {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var key = 10
      var chunkLength = 4
      var offset = 0
      var lastPart = false
      while (true) {
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < data.length) {
          chunkLength = data[offset].code
          offset++
          continue
        }
        if (lastPart) break
        data = ""
        key = 26
        chunkLength = 41
        offset = 0
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept, and the result must land on a filled slot of the 10-entry
      // table.
      val index = (id xor salt xor 0xb85) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The even and odd keys come from the low and second bytes of seed xor salt, each minus
        // the shift and wrapped into 0..255; for example, a byte of 10 with a shift of 30 gives 10
        // - 30 + 256 = 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by 3 within a byte, then mixes in the just-decoded character,
            // so each key depends on all earlier decoded characters at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached and interned so later calls with the same index skip decoding and return the same
        // instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
