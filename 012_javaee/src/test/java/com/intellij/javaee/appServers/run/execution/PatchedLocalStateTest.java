package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RemoteConnection;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.JvmPatchableProgramRunner;
import com.intellij.execution.util.EnvironmentVariable;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.configuration.RunnerSpecificLocalConfigurationBit;
import com.intellij.javaee.appServers.run.localRun.EnvironmentHelper;
import com.intellij.javaee.appServers.run.localRun.ExecutableObject;
import com.intellij.javaee.appServers.run.localRun.ScriptInfo;
import com.intellij.javaee.appServers.serverInstances.DefaultServerInstance;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.javaee.test.Fixtures;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.openapi.util.Key;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class PatchedLocalStateTest {
  @TempDir Path dir;

  private static final JvmPatchableProgramRunner<RunnerSettings> RUNNER = new JvmPatchableProgramRunner<>() {
    @Override
    public void patch(JavaParameters javaParameters, RunnerSettings settings, RunProfile runProfile, boolean beforeExecution) {
      javaParameters.getEnv().put("RUNNER_VAR", "fromRunner");
      javaParameters.getVMParametersList().add("-Dpatched=1");
    }

    @Override
    public String getRunnerId() {
      return "Run";
    }
  };

  private CommonStrategy configuration() {
    CommonStrategy configuration = new CommonStrategy(new ProjectImpl("p", dir.toString()), "server", Fixtures.integration("Test", false), null, true);
    configuration.setWorkingDirectory(dir.toString());
    configuration.setHelper(new EnvironmentHelper() {
      @Override
      public List<EnvironmentVariable> getAdditionalEnvironmentVariables(CommonStrategy c) {
        return List.of(new EnvironmentVariable("HELPER_VAR", "fromHelper", false), new EnvironmentVariable("RUNNER_VAR", "lost", false));
      }
    });
    return configuration;
  }

  private ExecutableObject script(String name, String body) throws IOException {
    Path file = dir.resolve(name);
    Files.writeString(file, body);
    return new ExecutableObject(List.of("sh", file.toString()));
  }

  private static ExecutionHelper helper(CommonStrategy configuration, int... ports) {
    return new ExecutionHelper(ports) {
      @Override
      public J2EEServerInstance createServerInstance() {
        return new DefaultServerInstance(configuration);
      }
    };
  }

  @Test
  void startsTheScriptWithItsEnvironmentAndStopsItWithTheShutdownScript() throws Exception {
    CommonStrategy configuration = configuration();
    ScriptInfo startup = new ScriptInfo(script("startup.sh",
      "echo \"start $MY_VAR $EXT_VAR $HELPER_VAR $RUNNER_VAR [$JAVA_OPTS] $(basename \"$PWD\")\"\n" +
      "while [ ! -f stop ]; do sleep 0.1; done\necho stopped\n"));
    startup.getEnvironmentVariables().add(new EnvironmentVariable("MY_VAR", "mine", false));
    ScriptInfo shutdown = new ScriptInfo(script("shutdown.sh", "echo \"shutdown [$EXT_VAR] [$JAVA_OPTS] $RUNNER_VAR\"\ntouch stop\n"));
    RunnerSpecificLocalConfigurationBit spec = new RunnerSpecificLocalConfigurationBit(configuration, RUNNER, startup, shutdown, "JAVA_OPTS");
    PatchedLocalState state = new PatchedLocalState(spec, configuration, null, Fixtures.RUN, helper(configuration));

    ExecutionResult result = state.execute(Fixtures.RUN, RUNNER);
    ProcessHandler handler = result.getProcessHandler();
    StringBuffer output = new StringBuffer();
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        output.append(event.getText());
      }
    });
    handler.startNotify();
    Fixtures.waitUntil(() -> output.toString().contains("Connected to server"));
    assertTrue(output.toString().contains("start mine fromExtension fromHelper fromRunner [-Dpatched=1] " + dir.getFileName()), output.toString());

    handler.destroyProcess();
    assertTrue(handler.waitFor(15_000), output.toString());
    Fixtures.waitUntil(() -> output.toString().contains("stopped"));
    assertTrue(output.toString().contains("shutdown [] [] fromRunner"), output.toString());
  }

  @Test
  void refusesAMissingStartupScript() {
    CommonStrategy configuration = configuration();
    RunnerSpecificLocalConfigurationBit spec =
      new RunnerSpecificLocalConfigurationBit(configuration, RUNNER, new ScriptInfo(null), new ScriptInfo(null), "JAVA_OPTS");
    PatchedLocalState state = new PatchedLocalState(spec, configuration, null, Fixtures.RUN, helper(configuration));
    J2EEProcessHandlerWrapper wrapper =
      new J2EELocalProcessHandlerWrapper(new DefaultServerInstance(configuration), Fixtures.RUN, configuration, state);

    ExecutionException e = assertThrows(ExecutionException.class, () -> state.startJ2EEProcess(wrapper));
    assertEquals("Startup script is not specified", e.getMessage());
  }

  @Test
  void refusesAPortInUseBeforeRunningAnything() throws Exception {
    CommonStrategy configuration = configuration();
    ScriptInfo startup = new ScriptInfo(script("startup.sh", "touch ran\n"));
    try (ServerSocket busy = new ServerSocket(0)) {
      RunnerSpecificLocalConfigurationBit spec = new RunnerSpecificLocalConfigurationBit(configuration, RUNNER, startup, startup, "JAVA_OPTS");
      PatchedLocalState state = new PatchedLocalState(spec, configuration, null, Fixtures.RUN, helper(configuration, busy.getLocalPort()));
      J2EEProcessHandlerWrapper wrapper =
        new J2EELocalProcessHandlerWrapper(new DefaultServerInstance(configuration), Fixtures.RUN, configuration, state);

      ExecutionException e = assertThrows(ExecutionException.class, () -> state.startJ2EEProcess(wrapper));
      assertTrue(e.getMessage().contains(String.valueOf(busy.getLocalPort())));
    }
    assertFalse(Files.exists(dir.resolve("ran")));
  }

  @Test
  void debugConnectionAcceptsAnyHost() {
    CommonStrategy configuration = configuration();
    PatchedLocalState state = new PatchedLocalState(
      new RunnerSpecificLocalConfigurationBit(configuration, RUNNER, null, null, null), configuration, null, Fixtures.RUN, helper(configuration));
    RemoteConnection connection = state.createRemoteConnection(new ExecutionEnvironment(Fixtures.RUN, RUNNER, configuration, configuration.getProject()));
    assertEquals("*", connection.getDebuggerHostName());
    assertTrue(Integer.parseInt(connection.getApplicationAddress()) > 0);
    assertTrue(state.isPollConnection());
  }
}
