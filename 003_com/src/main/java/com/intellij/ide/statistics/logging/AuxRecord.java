package com.intellij.ide.statistics.logging;

public class AuxRecord {
  public AuxRecord(long a0, com.intellij.ide.statistics.logging.FusEventLogger a1) {
  }
}
