// Stand-in for the IDE host: common processors.
package com.intellij.util;

public final class CommonProcessors {
  public static class FindFirstProcessor<T> implements Processor<T> {
    private T myValue;

    public T getFoundValue() {
      return myValue;
    }

    @Override
    public boolean process(T t) {
      if (accept(t)) {
        myValue = t;
        return false;
      }
      return true;
    }

    protected boolean accept(T t) {
      return true;
    }
  }
}
