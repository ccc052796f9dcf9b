package com.intellij.ide.activation;

import com.intellij.openapi.application.Application;

public interface ApplicationCallback {
  void run(Application application);
}
