package com.intellij.ide.J.u;

public enum c {
  ;
}
