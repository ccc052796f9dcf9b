// Stand-in for the IDE host: a kind of library root (classes, sources).
package com.intellij.openapi.roots;

public class OrderRootType {
  public static final OrderRootType CLASSES = new OrderRootType("CLASSES");

  private final String name;

  protected OrderRootType(String name) {
    this.name = name;
  }

  public String name() {
    return name;
  }
}
