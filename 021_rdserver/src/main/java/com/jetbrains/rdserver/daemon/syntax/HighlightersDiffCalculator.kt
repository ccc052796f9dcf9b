/*
 * Works out which highlighters to remove and which to add by walking an old and a new highlighter
 * iterator side by side and comparing their start offsets, end offsets and text attribute keys.
 * Only unmatched or changed entries are reported. A helper copies an iterator into a list and then
 * disposes it.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

/**
 * Attribute keys kept in the highlighter's user data.
 */
var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, new: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val removed = ArrayList<TOld>()
    val added = ArrayList<TNew>()

    while (!old.atEnd() || !new.atEnd()) {
        // old highlighters starting before the current new one no longer exist
        while (!old.atEnd() && (new.atEnd() || old.start < new.start)) {
            removed.add(old.current)
            old.advance()
        }
        // new highlighters ending before the current old one are additions
        while (!new.atEnd() && (old.atEnd() || old.end > new.end)) {
            added.add(new.current)
            new.advance()
        }
        // Once either side runs out, the outer loop repeats so the remaining inner loop drains the
        // other side.
        if (old.atEnd() || new.atEnd()) continue

        // A pair with equal range and keys is unchanged and left out of both lists. For example,
        // old [0,5) and new [0,7) pass both inner loops, but their ends differ, so the old one is
        // removed and the new one added.
        if (old.start != new.start || old.end != new.end || !Arrays.equals(old.textAttributesKeys, new.textAttributesKeys)) {
            removed.add(old.current)
            added.add(new.current)
        }
        new.advance()
        old.advance()
    }

    assert(old.atEnd() && new.atEnd())
    return Pair(removed, added)
}

fun <T : Any> THighlighterIterator<T>.toList(): List<T> {
    val collection = ArrayList<T>()
    try {
        while (!atEnd()) {
            collection.add(current)
            this.advance()
        }
    } finally {
        // Disposes the iterator even if reading it throws.
        dispose()
    }
    return collection
}
