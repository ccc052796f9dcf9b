// Stand-in for the IDE host: a process handler over a real OS process, reading its output on threads
package com.intellij.execution.process;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseOSProcessHandler extends ProcessHandler {
  protected final Process myProcess;
  private final String myCommandLine;
  private final Charset myCharset;
  private volatile boolean myReadersStarted;

  public BaseOSProcessHandler(@NotNull Process process, String commandLine, @Nullable Charset charset) {
    myProcess = process;
    myCommandLine = commandLine;
    myCharset = charset;
  }

  public @NotNull Process getProcess() {
    return myProcess;
  }

  public String getCommandLine() {
    return myCommandLine;
  }

  public @Nullable Charset getCharset() {
    return myCharset;
  }

  @Override
  public void startNotify() {
    super.startNotify();
    if (myReadersStarted) return;
    myReadersStarted = true;
    Thread out = startReader(createProcessOutReader(), ProcessOutputTypes.STDOUT);
    Thread err = startReader(createProcessErrReader(), ProcessOutputTypes.STDERR);
    Thread waiter = new Thread(() -> {
      try {
        int exitCode = myProcess.waitFor();
        out.join();
        err.join();
        onOSProcessTerminated(exitCode);
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }, "process waiter: " + myCommandLine);
    waiter.setDaemon(true);
    waiter.start();
  }

  private Thread startReader(Reader reader, Key outputType) {
    Thread thread = new Thread(() -> {
      char[] buffer = new char[8192];
      try (reader) {
        int n;
        while ((n = reader.read(buffer)) >= 0) {
          if (n > 0) notifyTextAvailable(new String(buffer, 0, n), outputType);
        }
      }
      catch (IOException ignored) {
      }
    }, "process reader: " + myCommandLine);
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  protected @NotNull Reader createProcessOutReader() {
    return new InputStreamReader(myProcess.getInputStream(), charset());
  }

  protected @NotNull Reader createProcessErrReader() {
    return new InputStreamReader(myProcess.getErrorStream(), charset());
  }

  private Charset charset() {
    Charset charset = getCharset();
    return charset != null ? charset : Charset.defaultCharset();
  }

  protected void onOSProcessTerminated(int exitCode) {
    notifyProcessTerminated(exitCode);
  }

  @Override
  protected void destroyProcessImpl() {
    myProcess.destroy();
  }

  @Override
  protected void detachProcessImpl() {
    notifyProcessDetached();
  }

  @Override
  public boolean detachIsDefault() {
    return false;
  }

  @Override
  public OutputStream getProcessInput() {
    return myProcess.getOutputStream();
  }
}
