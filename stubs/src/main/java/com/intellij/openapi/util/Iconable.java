// Stand-in for the IDE host: something that has an icon.
package com.intellij.openapi.util;

import javax.swing.Icon;

public interface Iconable {
  Icon getIcon(int flags);
}
