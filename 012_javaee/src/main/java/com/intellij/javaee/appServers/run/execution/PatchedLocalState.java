/*
 * Starts a local application server by running its startup script and supplies the process,
 * environment and debug connection for that run. execute builds the server instance and a
 * process-handler wrapper; the wrapper later calls startJ2EEProcess, which checks addresses,
 * prepares both script infos, starts the startup script with computed environment variables and
 * wraps it in a ScriptBasedLocalJavaeeServerProcessHandler. That call also stores the shutdown
 * script, working directory and environment in fields that the inner handler's shutdown reads, so
 * startJ2EEProcess must run before shutdown. Environment variables are computed under a read
 * action from runner-patched Java parameters, run-configuration extensions and the configuration's
 * environment helper.
 */
package com.intellij.javaee.appServers.run.execution;

import com.intellij.debugger.impl.GenericDebuggerRunner;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.JavaRunConfigurationExtensionManager;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RemoteConnection;
import com.intellij.execution.configurations.RemoteConnectionCreator;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.JvmPatchableProgramRunner;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.util.EnvironmentVariable;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.configuration.RunnerSpecificLocalConfigurationBit;
import com.intellij.javaee.appServers.run.localRun.EnvironmentHelper;
import com.intellij.javaee.appServers.run.localRun.ExecutableObject;
import com.intellij.javaee.appServers.run.localRun.ScriptInfo;
import com.intellij.javaee.appServers.serverInstances.DefaultServerInstance;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Key;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PatchedLocalState implements RunProfileState, RemoteConnectionCreator, J2EERunnableState {

  private static final Logger LOG = Logger.getInstance(PatchedLocalState.class);
  private final RunnerSpecificLocalConfigurationBit myRunnerSpec;
  private final CommonStrategy myConfiguration;
  private final RunnerSettings myRunnerSettings;
  private final Executor myExecutor;
  private final ExecutionHelper myExecutionHelper;
  /**
   * Set only by startJ2EEProcess and read by the inner handler's shutdown; null means shutdown
   * destroys the startup process.
   */
  private ExecutableObject myShutdownScript;
  private String myWorkingDirectory;
  /**
   * Computed without extension patches, because getEnvParams is called with addPredefinedVars
   * false for shutdown.
   */
  private Map<String, String> myShutdownEnvParams;

  public PatchedLocalState(@NotNull final RunnerSpecificLocalConfigurationBit runnerSpec, final CommonStrategy configuration,
                           final RunnerSettings runnerSettings, @NotNull final Executor executor,
                           final ExecutionHelper executionHelper) {
    myRunnerSpec = runnerSpec;
    myConfiguration = configuration;
    myRunnerSettings = runnerSettings;
    myExecutor = executor;
    myExecutionHelper = executionHelper;
  }

  @Override
  public ExecutionResult execute(final Executor executor, @NotNull final ProgramRunner<?> runner) throws ExecutionException {
    // The server instance and wrapper are created here, but the process itself is started later,
    // when the wrapper calls startJ2EEProcess.
    J2EEServerInstance serverInstance = myExecutionHelper.createServerInstance();

    J2EEProcessHandlerWrapper processHandlerWrapper = new J2EELocalProcessHandlerWrapper(serverInstance, executor, myConfiguration, this);

    return myExecutionHelper.createExecutionResult(processHandlerWrapper, executor);
  }

  @Override
  public J2EEProcess startJ2EEProcess(final J2EEProcessHandlerWrapper processHandlerWrapper) throws ExecutionException {
    try {
      myExecutionHelper.checkAddressesAlreadyInUse(processHandlerWrapper);

      CommonStrategy runConfiguration = myRunnerSpec.getParentConfiguration();

      final ScriptInfo startup = myRunnerSpec.getStartupInfo();
      final ScriptInfo shutdown = myRunnerSpec.getShutdownInfo();

      // Both scripts get runner settings before any script or environment is read from them.
      startup.initRunnerSettings(runConfiguration, myRunnerSettings);
      shutdown.initRunnerSettings(runConfiguration, myRunnerSettings);

      final ExecutableObject startupScript = myRunnerSpec.getStartupInfo().getScript();
      if (startupScript == null) {
        throw new ExecutionException(AppServersIntegrationBundle.message("exception.text.startup.script.is.not.specified"));
      }

      // make a decision depending on the current server state
      J2EEServerInstance serverInstance = processHandlerWrapper.getServerInstance();
      // Only a DefaultServerInstance can say whether the script exits after startup; any other
      // instance gives false, so the script's exit is treated as server termination.
      final boolean startupScriptTerminatesAfterServerStartup = serverInstance instanceof DefaultServerInstance &&
                                                                ((DefaultServerInstance)serverInstance)
                                                                  .isStartupScriptTerminatesAfterServerStartup(startupScript);
      final String workDir = myConfiguration.getWorkingDirectory();
      // The startup environment includes extension patches; the shutdown one, built below, does
      // not.
      final OSProcessHandler startupHandler = startupScript.createProcessHandler(workDir, getEnvParams(startup, true));

      LocalJavaeeServerProcessHandler serverProcessHandler =
        new ScriptBasedLocalJavaeeServerProcessHandler(processHandlerWrapper.createHelper(), startupHandler,
                                                       startupScriptTerminatesAfterServerStartup);

      processHandlerWrapper.connectToProcess();

      JavaRunConfigurationExtensionManager.getInstance().attachExtensionsToProcess(myConfiguration, processHandlerWrapper, myRunnerSettings);

      // Shutdown settings are stored only when a shutdown script exists; the working directory is
      // the same one used for startup.
      myShutdownScript = shutdown.getScript();
      if (myShutdownScript != null) {
        myWorkingDirectory = workDir;
        myShutdownEnvParams = getEnvParams(shutdown, false);
      }

      return serverProcessHandler;
    }
    catch (ExecutionException e) {
      throw e;
    }
    catch (Exception e) {
      // Runtime exceptions are logged as errors, checked ones only at info level, before both are
      // wrapped.
      if (e instanceof RuntimeException) {
        LOG.error(e);
      } else {
        LOG.info(e);
      }
      throw new ExecutionException(AppServersIntegrationBundle
                                     .message("message.text.error.running.configuration.exception.occurred.with.message",
                                              myConfiguration.getIntegration().getPresentableName(), e.getClass().getName(),
                                              e.getMessage()));
    }
  }

  /**
   * Non-static so that shutdown can read the outer state's shutdown fields.
   */
  private class ScriptBasedLocalJavaeeServerProcessHandler extends LocalJavaeeServerProcessHandler {
    ScriptBasedLocalJavaeeServerProcessHandler(final J2EEProcessHandlerHelper helper, final OSProcessHandler startupHandler,
                                               final boolean startupScriptTerminatesAfterServerStartup) {
      super(helper, startupHandler, startupScriptTerminatesAfterServerStartup);
    }

    @Override
    protected void onBaseProcessTerminated() {
      // nothing to be done
    }

    @Override
    public void shutdown() {
      // Without a shutdown script the server is stopped by destroying the startup script's
      // process.
      if (myShutdownScript == null) {
        myStartupHandler.destroyProcess();
      }
      else {
        try {
          final OSProcessHandler shutdownHandler =
            myShutdownScript.createProcessHandler(myWorkingDirectory, myShutdownEnvParams);
          shutdownHandler.addProcessListener(new ProcessListener() {
            @Override
            public void processTerminated(@NotNull final ProcessEvent event) {
              // If the startup script already exited after startup, no OS exit will arrive for
              // this handler, so the end of the shutdown script is reported as the server's
              // termination.
              if (myStartupScriptTerminatesAfterServerStartup) {
                terminateAndNotify();
              }
            }

            @Override
            public void onTextAvailable(@NotNull final ProcessEvent event, @NotNull final Key outputType) {
              // Shutdown script output goes to this handler's console next to the server output.
              notifyTextAvailable(event.getText(), outputType);
            }
          });
          // The shutdown script's output is read only after startNotify, which comes after the
          // listener was added so nothing is missed.
          shutdownHandler.startNotify();
        }
        catch (ExecutionException e) {
          // A failed start of the shutdown script is written as a stack trace to the startup
          // handler's error output, decoded with that handler's charset, instead of being thrown.
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          e.printStackTrace(new PrintStream(bos));
          myStartupHandler.notifyTextAvailable(bos.toString(myStartupHandler.getCharset()), ProcessOutputTypes.STDERR);
        }
      }
    }
  }

  @Nullable
  public RemoteConnection createRemoteConnection(ExecutionEnvironment env) {
    RemoteConnection connection;
    try {
      connection = GenericDebuggerRunner.createPatchedConnection(env);
    }
    catch (ExecutionException e) {
      // This method cannot throw ExecutionException, so the failure is rethrown unchecked.
      throw new RuntimeException(e);
    }
    // The wildcard host name is set in place of a specific debugger host.
    connection.setDebuggerHostName("*");
    return connection;
  }

  public boolean isPollConnection() {
    // Always true for this state.
    return true;
  }

  /**
   * Runner ids that get VM environment variables even when USE_ENV_VARIABLES is off.
   */
  private static final String RUNNER_ID_PROFILE = "Profile";
  private static final String RUNNER_ID_COVERAGE = "Cover";

  private Map<String, String> getEnvParams(final ScriptInfo scriptInfo, final boolean addPredefinedVars) throws ExecutionException {
    // calcEnvParams reads configuration and runner data, so it runs inside a read action; its
    // ExecutionException passes through to the caller.
    return ReadAction.compute(() -> calcEnvParams(scriptInfo, addPredefinedVars));
  }

  @NotNull
  private Map<String, String> calcEnvParams(final ScriptInfo scriptInfo, final boolean addPredefinedVars) throws ExecutionException {
    // Later sources override earlier ones, except for the helper: if the patched Java parameters
    // set X=a and getEnvVarValues returns X=b, X ends as b, and a helper variable X=c is then
    // skipped.
    final Map<String, String> result = new HashMap<>();
    final JvmPatchableProgramRunner<?> runner = myRunnerSpec.getRunner();

    if (myRunnerSpec.USE_ENV_VARIABLES) {
      JavaParameters javaParameters = myRunnerSpec.createJavaParameters();

      // The runner patches the Java parameters first, so extensions and appendVMArguments see its
      // changes.
      runner.patch(javaParameters,
                   myRunnerSettings,
                   myRunnerSpec.getParentConfiguration(),
                   true);

      patchJavaParametersByExtensions(javaParameters, addPredefinedVars);
      result.putAll(javaParameters.getEnv());
      // The VM arguments collected from the patched parameters are handed to getEnvVarValues to
      // build the script variables.
      final String vmParameters = myRunnerSpec.appendVMArguments(javaParameters);
      Map<String, String> envVariables = myRunnerSpec.getEnvVarValues(scriptInfo, addPredefinedVars, vmParameters);
      result.putAll(envVariables);
    }
    else if (runner.getRunnerId().equals(RUNNER_ID_PROFILE) || runner.getRunnerId().equals(RUNNER_ID_COVERAGE)) {
      JavaParameters javaParameters = new JavaParameters();
      patchJavaParametersByExtensions(javaParameters, addPredefinedVars);
      myRunnerSpec.putVmEnvVariable(javaParameters, result);
    }

    // Helper variables only fill names not set by the runner steps above; a null helper or a null
    // list adds nothing.
    EnvironmentHelper environmentHelper = myConfiguration.getHelper();
    if (environmentHelper != null) {
      List<EnvironmentVariable> list = environmentHelper.getAdditionalEnvironmentVariables(myConfiguration);
      if (list != null) {
        for (EnvironmentVariable parameter : list) {
          if (!result.containsKey(parameter.getName())) {
            result.put(parameter.getName(), parameter.getValue());
          }
        }
      }
    }
    return result;
  }

  private void patchJavaParametersByExtensions(final JavaParameters javaParameters, final boolean addPredefinedVars)
    throws ExecutionException {
    // Extensions patch parameters only for the startup environment; the shutdown environment is
    // computed with addPredefinedVars false.
    if (addPredefinedVars) {
      JavaRunConfigurationExtensionManager.getInstance()
        .updateJavaParameters(myConfiguration, javaParameters, myRunnerSettings, myExecutor);
    }
  }
}
