package com.intellij.javaee.test;

import com.intellij.execution.Executor;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;

public final class Fixtures {
  private Fixtures() {
  }

  public static final Executor RUN = new Executor() {
    @Override
    public String getId() {
      return "Run";
    }
  };

  public static AppServerIntegration integration(String id, boolean killOnDestroyWhileStarting) {
    return new AppServerIntegration() {
      @Override
      public String getPresentableName() {
        return "Test server";
      }

      @Override
      public String getIntegrationId() {
        return id;
      }

      @Override
      public boolean isKillOnDestroyWhileStarting() {
        return killOnDestroyWhileStarting;
      }
    };
  }

  public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 15_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(50);
    }
  }
}
