package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private data class H(val name: String, val start: Int, val end: Int, val key: String)

  private class ListIterator(private val items: List<H>) : THighlighterIterator<H> {
    private var index = 0
    var disposed = false
    override val start get() = items[index].start
    override val end get() = items[index].end
    override val current get() = items[index]
    override val textAttributesKeys get() = arrayOf(TextAttributesKey.createTextAttributesKey(items[index].key))
    override fun atEnd() = index >= items.size
    override fun advance() { index++ }
    override fun dispose() { disposed = true }
  }

  @Test
  fun `removed highlighters come from the old list and added ones from the new`() {
    val kept = H("kept", 0, 5, "KEYWORD")
    val gone = H("gone", 6, 8, "STRING")
    val recoloredOld = H("old", 10, 12, "STRING")
    val recoloredNew = H("new", 10, 12, "NUMBER")
    val added = H("added", 20, 25, "KEYWORD")

    val (removed, addedList) = calculateDiff(ListIterator(listOf(kept, gone, recoloredOld)), ListIterator(listOf(kept, recoloredNew, added)))

    assertEquals(listOf(gone, recoloredOld), removed)
    assertEquals(listOf(recoloredNew, added), addedList)
  }

  @Test
  fun `toList collects all and disposes the iterator`() {
    val iterator = ListIterator(listOf(H("a", 0, 1, "K"), H("b", 2, 3, "K")))
    assertEquals(listOf("a", "b"), iterator.toList().map { it.name })
    assert(iterator.disposed)
  }
}
