// Stand-in for the IDE host: process handler over a real OS process that kills the process tree on destroy
package com.intellij.execution.process;

import java.nio.charset.Charset;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OSProcessHandler extends BaseOSProcessHandler {
  public OSProcessHandler(@NotNull Process process, String commandLine, @Nullable Charset charset) {
    super(process, commandLine, charset);
  }

  public OSProcessHandler(@NotNull Process process, String commandLine) {
    this(process, commandLine, null);
  }

  @Override
  protected void destroyProcessImpl() {
    killProcessTree(myProcess);
  }

  protected void killProcessTree(@NotNull Process process) {
    process.descendants().forEach(ProcessHandle::destroyForcibly);
    process.destroyForcibly();
  }
}
