// Stand-in for the IDE host: a set of keyboard shortcuts.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;
import java.util.List;

public record ShortcutSet(List<KeyStroke> keyStrokes) {
}
