/*
 * Runs an application server as the process of its startup script while exposing it as a J2EE
 * process. The constructor reuses the startup handler's OS process, but this handler's own readers
 * are empty: a listener on the startup handler forwards its text, start notification and
 * termination to this handler. A flag set during startNotify stops that listener from re-notifying
 * the start and drops the system text it causes. On Windows with the JBoss integration, script
 * prompts are answered "no" through the startup process input. Destroying or detaching ends in
 * destroyProcessImpl, which either kills the process tree or calls the subclass's shutdown.
 */
package com.intellij.javaee.appServers.run.execution;

import com.intellij.compiler.server.BuildManager;
import com.intellij.execution.KillableProcess;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.DefaultJ2EEServerEvent;
import com.intellij.javaee.appServers.serverInstances.DefaultServerInstance;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.encoding.EncodingManager;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public abstract class LocalJavaeeServerProcessHandler extends OSProcessHandler implements J2EEProcess, KillableProcess {
  private static final Logger LOG = Logger.getInstance(LocalJavaeeServerProcessHandler.class);
  /**
   * Matches a whole token such as "(Y/N)?" and captures its second letter, here "N", as the answer
   * meaning no.
   */
  private static final Pattern YES_OR_NO_QUESTION_MARK = Pattern.compile("\\(\\S/(?<nope>\\S)\\)\\?");
  protected final OSProcessHandler myStartupHandler;
  protected final J2EEProcessHandlerHelper myHelper;
  /**
   * True only while startNotify runs, so that listener callbacks caused by it can tell they are
   * re-entrant.
   */
  private boolean myIsInsideStartNotification = false;
  /**
   * When true, the startup script exits once the server is up, so its exit does not mean the
   * server stopped.
   */
  protected final boolean myStartupScriptTerminatesAfterServerStartup;

  public LocalJavaeeServerProcessHandler(final J2EEProcessHandlerHelper helper, OSProcessHandler startupHandler,
                                         boolean startupScriptTerminatesAfterServerStartup) {
    // Shares the startup handler's process and command line; the charset passed here is overridden
    // by getCharset, which returns the startup handler's charset.
    super(startupHandler.getProcess(), startupHandler.getCommandLine(), EncodingManager.getInstance().getDefaultCharset());
    myStartupScriptTerminatesAfterServerStartup = startupScriptTerminatesAfterServerStartup;
    myHelper = helper;
    myStartupHandler = startupHandler;
    init();
  }

  private void init() {
    BuildManager.ALLOW_AUTOMAKE.set(this, Boolean.TRUE);

    ProcessListener baseProcessListener = new ProcessListener() {
      @Override
      public void startNotified(@NotNull final ProcessEvent event) {
        // Our own startNotify calls myStartupHandler.startNotify, which fires this callback;
        // without the guard the start would be notified twice.
        if (myIsInsideStartNotification) {
          return;
        }
        // Reached when the startup handler is started by someone other than this handler, so this
        // handler and the helper are started from here instead.
        LocalJavaeeServerProcessHandler.super.startNotify();
        myHelper.startNotify();
      }

      @Override
      public void processTerminated(@NotNull final ProcessEvent event) {
        // The listener detaches itself, so the subclass callback runs once per startup process.
        myStartupHandler.removeProcessListener(this);

        // Deferred through invokeLater, so onBaseProcessTerminated runs later on the application's
        // event thread, not on the thread that reported the termination.
        ApplicationManager.getApplication().invokeLater(() -> onBaseProcessTerminated());
      }

      @Override
      public void onTextAvailable(@NotNull final ProcessEvent event, @NotNull final Key outputType) {
        if (myIsInsideStartNotification && ProcessOutputTypes.SYSTEM.equals(outputType)) {
          // system output caused by our own start notification is dropped
          return;
        }
        String text = StringUtil.notNullize(event.getText());
        // Prompts are answered before the text is forwarded, so the script is unblocked whether or
        // not anything listens to this handler.
        handleTerminateBatchJobQuestion(text);
        notifyTextAvailable(text, outputType);
      }

      /**
       * Only for JBoss integrations on Windows: auto-answers "no" to the batch-file questions
       * ("Terminate batch job" and "(Y/N)?"-style prompts) so the scripts are not left waiting.
       */
      private void handleTerminateBatchJobQuestion(String text) {
        if (SystemInfo.isWindows && isJBossIntegration()) {
          text = text.trim();

          if (text.contains("Terminate batch job")) {
            postQuestionAnswer("N");
          }
          else if (text.endsWith("?")) {
            // Only the last space-separated token is checked: for "Continue (Y/N)?" that is
            // "(Y/N)?", and "N" is sent; a line without a space is ignored.
            final int lastSpace = text.lastIndexOf(' ');
            if (lastSpace < 0) return;

            final String possibleAnswerPart = text.substring(lastSpace + " ".length());
            final Matcher matcher = YES_OR_NO_QUESTION_MARK.matcher(possibleAnswerPart);
            if (matcher.matches()) {
              final String charForNo = matcher.group("nope");
              postQuestionAnswer(charForNo);
            }
          }
        }
      }

      private boolean isJBossIntegration() {
        return Optional.ofNullable(myHelper.getServerInstance())
          .map(J2EEServerInstance::getIntegration)
          .map(AppServerIntegration::getIntegrationId)
          .map("JBossIntegration"::equals)
          .orElse(false);
      }

      private void postQuestionAnswer(final String charForNo) {
        // The newline completes the answer as one input line for the waiting script; it is written
        // to the startup process, not to this handler.
        final byte[] answer = (charForNo + "\n").getBytes(StandardCharsets.UTF_8);
        try {
          myStartupHandler.getProcessInput().write(answer);
          myStartupHandler.getProcessInput().flush();

          LOG.debug("Auto-answering completed: `" + charForNo + "`");
        } catch (IOException e) {
          LOG.error("Cannot auto-answer for: " + charForNo, e);
        }
      }

    };

    myStartupHandler.addProcessListener(baseProcessListener);
  }

  @Override
  public void destroyProcess() {
    // Destroy is turned into a detach; detachProcessImpl then runs destroyProcessImpl, which stops
    // the server by kill or by shutdown.
    detachProcess();
  }

  protected abstract void onBaseProcessTerminated();

  public abstract void shutdown();

  /////////////////////////////////////////////////////////
  // Implementation of the com.intellij.execution.process.ProcessHandler class
  /////////////////////////////////////////////////////////
  @Override
  protected void onOSProcessTerminated(final int exitCode) {
    // With a script that exits after startup, its exit is not reported as termination; terminate
    // or terminateAndNotify report it instead.
    if (myStartupScriptTerminatesAfterServerStartup) return;
    myHelper.onTerminated(exitCode);
    super.onOSProcessTerminated(exitCode);
  }

  /////////////////////////////////////////////////////////
  // Implementation of the J2EEProcess interface
  /////////////////////////////////////////////////////////
  @Override
  public void terminate() {
    myHelper.onTerminated(0);
    if (myStartupScriptTerminatesAfterServerStartup) {
      // Only in this mode is the end notified here, because onOSProcessTerminated skipped it;
      // otherwise the real process exit notifies it.
      notifyProcessTerminated(0);
    }
  }

  @Override
  @NotNull
  protected Reader createProcessOutReader() {
    // The startup handler already reads the process streams and its listener forwards them, so
    // reading them again here would duplicate or split the output.
    return new StringReader("");
  }

  @Override
  @NotNull
  protected Reader createProcessErrReader() {
    return new StringReader("");
  }

  public void terminateAndNotify() {
    myHelper.onTerminated(0);
    notifyProcessTerminated(0);
  }

  @Override
  public void started() {
    notifyTextAvailable(AppServersIntegrationBundle.message("message.text.connected.to.server") + '\n', ProcessOutputTypes.STDOUT);
  }

  @Override
  public CommonStrategy getCommonStrategy() {
    return myHelper.getStrategy();
  }

  @Override
  public void invokeTerminate() {
    myStartupHandler.destroyProcess();
  }

  @Override
  public boolean canKillProcess() {
    // Killing makes sense only while the script is the live server process and has not ended yet.
    return !myStartupScriptTerminatesAfterServerStartup && (myStartupHandler != null) && !myStartupHandler.isProcessTerminated();
  }

  @Override
  public void killProcess() {
    // Kills the whole process tree of the startup script, then informs server listeners of a
    // DefaultServerInstance through a server event.
    killProcessTree(myStartupHandler.getProcess());
    J2EEServerInstance serverInstance = myHelper.getServerInstance();
    if (serverInstance instanceof DefaultServerInstance) {
      ((DefaultServerInstance)serverInstance).fireServerListeners(new DefaultJ2EEServerEvent(false, false, false, true));
    }
  }

  @Override
  public void startNotify() {
    myIsInsideStartNotification = true;
    try {
      // Order: this handler first, then the startup handler (whose callback the flag silences),
      // then the helper.
      super.startNotify();
      myStartupHandler.startNotify();
      myHelper.startNotify();
    } finally {
      // Reset in finally, so a failing listener cannot leave forwarding of system text turned off.
      myIsInsideStartNotification = false;
    }
  }

  protected void destroyProcessImpl() {
    LOG.debug("shutting down server");

    // Read before myHelper.destroy(), so the choice below uses the state from before destruction.
    boolean isStarting = myHelper.getServerInstance().isStarting();

    myHelper.destroy();

    // A kill happens only when the integration asks for it and the server was still starting; in
    // all other cases the subclass's shutdown runs.
    if (myHelper.getServerInstance().getIntegration().isKillOnDestroyWhileStarting() && isStarting) {
      killProcess();
    }
    else {
      shutdown();
    }
  }

  protected void detachProcessImpl() {
    destroyProcessImpl();
  }

  @Override
  public J2EEServerInstance getServerInstance() {
    return myHelper.getServerInstance();
  }

  @Override
  public Charset getCharset() {
    return myStartupHandler.getCharset();
  }
}
