/*
 * Collects highlight areas for two kinds of controls, Be and Lux, in the coordinate space of
 * drawComponent, then fills them onto g. Callers feed handleComponent one component at a time
 * along with its ancestor chain. It classifies the component and its nearest control ancestor,
 * then adds or subtracts the component's visible rectangle from two Area accumulators and an
 * outline path. When neither the component nor an ancestor is a control, the cells of trees,
 * tables and lists are examined through their renderers. paint is meant to run after all
 * components are handled; it reads colours and alphas from Registry values whose keys, like a
 * client property name, come from decryptString.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Paints highlighted areas of Be and Lux controls.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of visible rectangles of Be controls and Be-valued cells, minus rectangles of Lux
   * controls nested in it; held in drawComponent coordinates like the other two fields.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux controls whose nearest control ancestor is a Be control; each rectangle is
   * appended with connect=false, so it forms its own closed subpath.
   */
  private val beControlLine = GeneralPath()

  /**
   * Results depend on call order: subtract only removes what was already added, so a rectangle
   * subtracted before an enclosing control is handled is put back when that control later adds its
   * own rectangle.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // nearest Lux or Be control among the parents, skipping the first one
    val luxFound = parents
      .skip(1)
      .find { isLuxControl(it) || isBeControl(it) }

    val isOriginBeControl = isBeControl(component)
    val isOriginLuxControl = isLuxControl(component)

    // A null luxFound is neither a JComponent nor a panel subtype, so both flags stay false when
    // no control ancestor exists.
    val isParentBeControl = isBeControl(luxFound)
    val isParentLuxControl = isLuxControl(luxFound)

    // RULES:
    // 1. origin and parent are both be controls, or both lux controls - nothing is painted.
    // 2. origin is be control - paint a rectangle, remove it from the area of a lux parent.
    // 3. origin is lux control - paint a rectangle; if the parent is be control, outline it and remove it from the be area.
    // 4. parent is lux control and origin is not a control - remove areas.
    // 5. neither origin nor parent is a control - handle renderers.
    if (isOriginBeControl && isParentBeControl) return
    if (isOriginLuxControl && isParentLuxControl) return

    // Branches are checked top to bottom, so an origin that is a control is never treated by the
    // parent-only branches below.
    when {
      isOriginBeControl -> {
        val paintingRectangle = visibleBounds(component, drawComponent)
        beControlShape.add(Area(paintingRectangle))

        if (isParentLuxControl) {
          luxControlShape.subtract(Area(paintingRectangle))
        }
      }
      isOriginLuxControl -> {
        val paintingRectangle = visibleBounds(component, drawComponent)
        luxControlShape.add(Area(paintingRectangle))

        if (isParentBeControl) {
          beControlLine.append(paintingRectangle, false)
          beControlShape.subtract(Area(paintingRectangle))
        }
      }
      isParentLuxControl -> {
        val paintingRectangle = visibleBounds(component, drawComponent)

        luxControlShape.subtract(Area(paintingRectangle))
        beControlShape.subtract(Area(paintingRectangle))
      }
      // When the parent is a Be control and the origin is not a control, no branch matches and
      // nothing changes.
      !isParentBeControl -> handleRenderersIfNeeded(component)
    }
  }

  /**
   * Only JTree, JTable and JList are examined; any other component is ignored. Each renderer gets
   * its cell rectangle as bounds before handleRenderer, which relies on those bounds.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    // If precise highlighting is enabled, every renderer is checked; otherwise only the first row is handled.
    // Heavy lifting must be done inside [handleRenderer].
    val preciseHighlighting = Registry.get(decryptString(-269135592, -269124682, 123248650656031L.toInt())).asBoolean()

    // The Registry value is read on every call, so a change takes effect on the next pass.
    when {
      component is JTree -> {
        // Tree renderers are requested as unselected, collapsed, leaf and unfocused, whatever the
        // node's real state.
        for (row in 0 until component.rowCount) {
          val value = component.getPathForRow(row).lastPathComponent
          val r = component.cellRenderer.getTreeCellRendererComponent(component, value, false, false, true, row, false)
          val rectangle = component.getRowBounds(row)
          r.bounds = rectangle

          handleRenderer(component, r, value, preciseHighlighting)

          // Without precise highlighting, handleRenderer covers the whole visible rectangle of the
          // component, so further rows would add the same rectangle again.
          if (!preciseHighlighting) break
        }
      }
      component is JTable -> {
        for (row in 0 until component.rowCount) {
          for (col in 0 until component.columnCount) {
            val value = component.getValueAt(row, col)
            val r = component.getCellRenderer(row, col).getTableCellRendererComponent(component, value, false, false, row, col)
            val rectangle = component.getCellRect(row, col, false)
            r.bounds = rectangle

            handleRenderer(component, r, value, preciseHighlighting)
          }
          // The break sits outside the column loop, so in non-precise mode every column of row 0
          // is still visited.
          if (!preciseHighlighting) break
        }
      }
      component is JList<*> -> {
        for (row in 0 until component.model.size) {
          val value = component.model.getElementAt(row)
          @Suppress("UNCHECKED_CAST")
          val renderer = component.cellRenderer as ListCellRenderer<Any?>
          val r = renderer.getListCellRendererComponent(component, value, row, false, false)
          val rectangle = component.getCellBounds(row, row)
          r.bounds = rectangle

          handleRenderer(component, r, value, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
    }
  }

  /**
   * Paint a [rendererComponent].
   * Implicitly take bounds as a convention, meaning that they are already set.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Despite its name, parents holds the renderer and its descendants in pre-order, visible ones
    // only; the JBIterable is evaluated each time it is iterated.
    val parents = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }
    val beComponents = parents
      .filter { isLuxControl(it) || isBeControl(it) }

    // Cells whose value is a BeControl skip the per-child path and fall through to the
    // whole-component branch below.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Laying out the detached renderer gives its children real sizes and positions before they
      // are converted.
      UIUtil.layoutRecursively(rendererComponent)

      // The renderer bounds are in component coordinates, so intersecting with visibleRect drops
      // cells scrolled out of view.
      val visibleBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (visibleBounds.isEmpty) {
        return
      }

      for (c in beComponents) {
        val computedName = if (isBeControl(c)) beControlShape else luxControlShape
        // Each control is clipped to the renderer's own size. E.g. a renderer 200x20 at (0,40)
        // with a child at (180,0) of size 50x20 gives (180,0,50,20) clipped to (180,0,20,20),
        // shifted below to (180,40,20,20) in component coordinates.
        val computedBounds = SwingUtilities.convertRectangle(c, Rectangle(0, 0, c.width, c.height), rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))

        // parts lying outside the renderer bounds are skipped.
        val realBounds = if (computedBounds.isEmpty) {
          continue
        }
        else {
          computedBounds.x += rendererComponent.x
          computedBounds.y += rendererComponent.y

          // convert from component coordinates to drawComponent coordinates.
          SwingUtilities.convertRectangle(component, computedBounds, drawComponent)
        }

        // computedName is the target accumulator: the Be shape for Be controls, the Lux shape
        // otherwise.
        computedName.add(Area(realBounds))
      }
      return
    }

    // The whole visible rectangle of the component is used, not the cell, so one row is enough in
    // this mode.
    val paintingRectable = visibleBounds(component, drawComponent)
    // In pre-order this is the renderer itself if it is a control, otherwise the first control
    // found depth-first.
    val bestParent = beComponents.first()

    when {
      // A BeControl cell value takes the Be colour even when the first control found is a Lux
      // control.
      isBeControl(bestParent) || isBeControlData(nodeValue) -> beControlShape.add(Area(paintingRectable))
      isLuxControl(bestParent) -> luxControlShape.add(Area(paintingRectable))
      // otherwise nothing is painted.
    }
  }

  // Converts visible bounds of the [component] to the coordinate space of [drawComponent].
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  /**
   * Colours and alphas are read from four Registry values on each call; getColor combines each
   * colour with its alpha.
   */
  fun paint() {
    val luxAlphaColor = Registry.get(decryptString(-1049794110, -1049794466, 99064470479304L.toInt()))
    val luxAlpha = Registry.get(decryptString(-1049794111, 1049819904, 99064470479304L.toInt()))
    val luxColor = getColor(luxAlphaColor, luxAlpha)

    val beAlphaColor = Registry.get(decryptString(-1049794112, 1049809887, 99064470479304L.toInt()))
    val beAlpha = Registry.get(decryptString(-1049794105, -1049818823, 99064470479304L.toInt()))
    val beColor = getColor(beAlphaColor, beAlpha)

    // the outline is drawn opaque
    val luxRenderedColor = UIUtil.toAlpha(beColor, 0xFF)

    // The Lux area is filled first, so where the two areas overlap the Be fill is drawn on top.
    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = beColor
      g.fill(beControlShape)
    }

    // The outline uses the Be colour forced to alpha 0xFF, whatever the Be alpha setting is.
    g.color = luxRenderedColor
    g.draw(beControlLine)
  }

  /**
   * A component counts as a Be control if it carries a non-null client property under the decoded
   * key, or if it is a BeControlsAccessibleJPanel.
   */
  private fun isBeControl(component: Component?): Boolean {
    if (component is JComponent && component.getClientProperty(decryptString(1961502771, -1961523197, 93125814378557L.toInt())) != null) {
      return true
    }

    return component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean = component is LuxFrontendPanel

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  /**
   * JBColor.MAGENTA is the default passed to asColor; the alpha integer from the Registry replaces
   * the colour's own alpha.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    val rawColor = color.asColor(JBColor.MAGENTA)!!

    return UIUtil.toAlpha(rawColor, alpha.asInteger())
  }

  /**
   * encodedStrings is filled once when the class initialises; decodedStrings is a cache of the
   * same size, filled slot by slot by decryptString.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Encoded string constants are stored in two blobs of chunks; each chunk after the first is preceded by its length.
    init {
      val strings = arrayOfNulls<String>(15)
      var count = decodeChunks("", 13, 64, strings, 0)
      count = decodeChunks("", 17, 92, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    /**
     * Chunks are read in sequence: the first has firstLength chars, and each later one is preceded
     * by a char whose code gives its length. Each char is XORed with blobKey xor a mask that
     * cycles every 7 positions within the chunk. The return value is the next free index in
     * target.
     */
    private fun decodeChunks(data: String, firstLength: Int, blobKey: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          val mask = when (i % 7) {
            0 -> 78
            1 -> 61
            2 -> 63
            3 -> 10
            4 -> 8
            5 -> 119
            else -> 105
          }
          chars[i] = (chars[i].code xor (blobKey xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    // Decodes an encoded string constant once and caches it.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index, seed and a constant XORed together; it must land
      // inside the 15-entry arrays for the lookup to succeed.
      val slot = (index xor seed xor 0xffffc803.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded char selects a shift value from a fixed 256-entry
        // table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 193; 1 -> 134; 2 -> 254; 3 -> 185; 4 -> 49; 5 -> 189; 6 -> 101; 7 -> 124
          8 -> 62; 9 -> 48; 10 -> 32; 11 -> 72; 12 -> 44; 13 -> 212; 14 -> 196; 15 -> 64
          16 -> 137; 17 -> 25; 18 -> 224; 19 -> 39; 20 -> 231; 21 -> 126; 22 -> 121; 23 -> 22
          24 -> 253; 25 -> 15; 26 -> 28; 27 -> 150; 28 -> 131; 29 -> 55; 30 -> 199; 31 -> 184
          32 -> 69; 33 -> 45; 34 -> 182; 35 -> 135; 36 -> 80; 37 -> 234; 38 -> 245; 39 -> 24
          40 -> 23; 41 -> 108; 42 -> 220; 43 -> 114; 44 -> 116; 45 -> 176; 46 -> 66; 47 -> 8
          48 -> 31; 49 -> 169; 50 -> 179; 51 -> 103; 52 -> 90; 53 -> 83; 54 -> 240; 55 -> 152
          56 -> 88; 57 -> 122; 58 -> 58; 59 -> 56; 60 -> 130; 61 -> 54; 62 -> 92; 63 -> 174
          64 -> 5; 65 -> 105; 66 -> 109; 67 -> 157; 68 -> 216; 69 -> 82; 70 -> 91; 71 -> 133
          72 -> 151; 73 -> 166; 74 -> 115; 75 -> 96; 76 -> 84; 77 -> 43; 78 -> 236; 79 -> 2
          80 -> 167; 81 -> 34; 82 -> 53; 83 -> 78; 84 -> 195; 85 -> 191; 86 -> 252; 87 -> 70
          88 -> 17; 89 -> 7; 90 -> 9; 91 -> 207; 92 -> 125; 93 -> 104; 94 -> 76; 95 -> 225
          96 -> 217; 97 -> 79; 98 -> 171; 99 -> 248; 100 -> 52; 101 -> 75; 102 -> 99; 103 -> 89
          104 -> 190; 105 -> 227; 106 -> 6; 107 -> 213; 108 -> 247; 109 -> 38; 110 -> 47; 111 -> 100
          112 -> 19; 113 -> 237; 114 -> 173; 115 -> 163; 116 -> 41; 117 -> 161; 118 -> 244; 119 -> 246
          120 -> 145; 121 -> 4; 122 -> 27; 123 -> 170; 124 -> 200; 125 -> 177; 126 -> 175; 127 -> 183
          128 -> 168; 129 -> 222; 130 -> 153; 131 -> 60; 132 -> 159; 133 -> 50; 134 -> 35; 135 -> 95
          136 -> 251; 137 -> 242; 138 -> 29; 139 -> 12; 140 -> 106; 141 -> 239; 142 -> 228; 143 -> 181
          144 -> 81; 145 -> 63; 146 -> 147; 147 -> 186; 148 -> 208; 149 -> 14; 150 -> 209; 151 -> 149
          152 -> 203; 153 -> 235; 154 -> 93; 155 -> 118; 156 -> 1; 157 -> 249; 158 -> 65; 159 -> 120
          160 -> 204; 161 -> 16; 162 -> 40; 163 -> 140; 164 -> 142; 165 -> 160; 166 -> 111; 167 -> 172
          168 -> 241; 169 -> 138; 170 -> 223; 171 -> 233; 172 -> 197; 173 -> 232; 174 -> 98; 175 -> 218
          176 -> 187; 177 -> 141; 178 -> 180; 179 -> 113; 180 -> 112; 181 -> 71; 182 -> 226; 183 -> 255
          184 -> 129; 185 -> 202; 186 -> 13; 187 -> 107; 188 -> 51; 189 -> 210; 190 -> 61; 191 -> 30
          192 -> 148; 193 -> 36; 194 -> 201; 195 -> 102; 196 -> 97; 197 -> 178; 198 -> 67; 199 -> 214
          200 -> 229; 201 -> 188; 202 -> 215; 203 -> 132; 204 -> 219; 205 -> 250; 206 -> 164; 207 -> 87
          208 -> 238; 209 -> 139; 210 -> 18; 211 -> 144; 212 -> 128; 213 -> 57; 214 -> 26; 215 -> 155
          216 -> 211; 217 -> 68; 218 -> 154; 219 -> 162; 220 -> 206; 221 -> 192; 222 -> 11; 223 -> 85
          224 -> 127; 225 -> 146; 226 -> 158; 227 -> 46; 228 -> 110; 229 -> 37; 230 -> 123; 231 -> 230
          232 -> 0; 233 -> 194; 234 -> 165; 235 -> 117; 236 -> 77; 237 -> 136; 238 -> 42; 239 -> 74
          240 -> 59; 241 -> 10; 242 -> 119; 243 -> 156; 244 -> 243; 245 -> 73; 246 -> 3; 247 -> 86
          248 -> 221; 249 -> 205; 250 -> 94; 251 -> 21; 252 -> 143; 253 -> 198; 254 -> 20
          else -> 33
        }
        // Two running keys come from the low byte and the second byte of key xor seed; subtracting
        // the shift and adding 256 when negative keeps each in 0..255.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even positions use evenKey and odd positions use oddKey. After each char, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded char (e.g. 1 rotates to 32),
        // so chars must be decoded left to right.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded string is interned and cached, so later calls with the same slot return it
        // without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
