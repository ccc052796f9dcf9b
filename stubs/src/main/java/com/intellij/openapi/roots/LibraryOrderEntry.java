// Stand-in for the IDE host: a module's dependency on a library.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;

public interface LibraryOrderEntry extends OrderEntry {
  Library getLibrary();
}
