// Stand-in for the IDE host: gives names not given before, numbering repeats
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> existing = new HashSet<>();

  public String generateUniqueName(String defaultName) {
    String name = defaultName;
    for (int i = 2; !existing.add(name); i++) name = defaultName + i;
    return name;
  }
}
