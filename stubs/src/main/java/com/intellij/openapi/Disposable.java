// Stand-in for the IDE host: something that releases resources when its parent is disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
