// Stand-in for the IDE host: a module's dependency on a library.
package com.intellij.openapi.roots.impl;

import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.libraries.Library;

public class LibraryOrderEntryImpl implements LibraryOrderEntry {
  private final Library library;

  public LibraryOrderEntryImpl(Library library) {
    this.library = library;
  }

  @Override
  public Library getLibrary() {
    return library;
  }
}
