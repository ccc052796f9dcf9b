// Stand-in for the IDE host: something ordered by a weight.
package com.intellij.openapi.options.ex;

public interface Weighted {
  int getWeight();
}
