/*
 * Builds a VendorSpecificAgent whose calls are forwarded over a JavaeeProcessConnection to a
 * separate JVM that runs the given agent class on the given libraries. createProxy only opens the
 * connection and wraps it in a proxy. The child process is launched when init is called on that
 * proxy: createProcess assembles the JVM parameters, picks a local or Eel target environment from
 * the server home, binds the connection's port into that environment and passes the target-side
 * port to the child. Child output is relayed to the server's process handler, and child exit
 * closes the connection and shuts the server down. Subclasses can replace the JDK, the main class
 * and the process-object class, and can add JVM parameters.
 */
package com.intellij.javaee.oss.agent;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ShortenCommandLine;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.process.BaseOSProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessTerminatedListener;
import com.intellij.execution.target.EelTargetEnvironmentRequest;
import com.intellij.execution.target.ResolvedPortBinding;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest;
import com.intellij.javaee.appServers.run.configuration.ServerModel;
import com.intellij.javaee.appServers.utils.EelDescriptorFactory;
import com.intellij.javaee.oss.AppServersCommonBundle;
import com.intellij.javaee.oss.process.JavaeeProcess;
import com.intellij.javaee.oss.server.JavaeeServerInstance;
import com.intellij.javaee.oss.server.JavaeeServerModel;
import com.intellij.javaee.process.JavaeeProcessConnection;
import com.intellij.javaee.process.JavaeeProcessObject;
import com.intellij.javaee.process.JavaeeProcessObjectBase;
import com.intellij.javaee.process.common.Base64EncodingUtil;
import com.intellij.javaee.process.common.JavaeeProcessUtilException;
import com.intellij.javaee.process.common.MethodResultTypeSerializer;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.projectRoots.JavaSdkType;
import com.intellij.openapi.projectRoots.JavaSdkVersion;
import com.intellij.openapi.projectRoots.JdkCommandLineSetup;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.impl.JavaAwareProjectJdkTableImpl;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.eel.EelDescriptor;
import com.intellij.platform.eel.provider.EelProviderUtil;
import com.intellij.platform.eel.provider.LocalEelDescriptor;
import com.intellij.remoteServer.agent.impl.util.UrlCollector;
import com.intellij.util.PathUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProcessAgentProxyFactory implements AgentProxyFactory {
  private static final Logger LOG = Logger.getInstance(ProcessAgentProxyFactory.class);
  /**
   * Text searched for in each chunk of child output; when present, an extra bundle message about
   * an incompatible JDK is emitted after that output.
   */
  private static final String INCOMPATIBLE_JDK_MARK = "java.lang.UnsupportedClassVersionError";

  private final JavaeeServerInstance myServer;

  public ProcessAgentProxyFactory(JavaeeServerInstance server) {
    myServer = server;
  }

  /**
   * No process is started here. A logged assertion checks that the interface is
   * VendorSpecificAgent, and the connection is registered to close when the project is disposed,
   * so it does not outlive the project.
   */
  @Override
  public <T> T createProxy(List<Path> libraries, Class<T> agentInterface, String agentClassName) throws Exception {
    LOG.assertTrue(VendorSpecificAgent.class.equals(agentInterface),
                   "VendorSpecificAgent is the only interface supported by ProcessAgentProxyFactory");
    JavaeeProcessConnection connection = new JavaeeProcessConnection(getClass().getClassLoader());
    Disposer.register(myServer.getProject(), new Disposable() {
      @Override
      public void dispose() {
        connection.close();
      }
    });
    return agentInterface.cast(new ProcessAgentProxy(connection, libraries, agentClassName));
  }

  /**
   * Returns false for any SDK whose type is not a JavaSdkType, whatever its version.
   */
  private static boolean isAtLeast(@NotNull Sdk jdk, JavaSdkVersion version) {
    return jdk.getSdkType() instanceof JavaSdkType && JavaSdk.getInstance().isOfVersionOrHigher(jdk, version);
  }

  /**
   * Called from the proxy's init with that proxy's connection; each call launches a new child JVM.
   */
  private void createProcess(final JavaeeProcessConnection connection, List<Path> libraries, String agentClassName)
    throws ExecutionException {
    Class<?> processClass = getProcessClass();

    JavaParameters javaParameters = new JavaParameters();
    javaParameters.setMainClass(processClass.getName());
    javaParameters.setJdk(getJdk());

    // Classpath order: the agent libraries first, then the jars holding the process main class and
    // the process-object class.
    javaParameters.getClassPath().addAllFiles(new UrlCollector().collectFiles(libraries));
    javaParameters.getClassPath().add(PathUtil.getJarPathForClass(processClass));
    javaParameters.getClassPath().add(PathUtil.getJarPathForClass(getProcessObjectClass()));

    Sdk jdk = getJdk();
    if (jdk != null) {
      // Starts from the project default for this JDK home. JDK 9 and later are forced to MANIFEST,
      // and NONE becomes CLASSPATH_FILE, so a command line built with a known JDK is always
      // shortened. For example, JDK 8 with a NONE default gets CLASSPATH_FILE, and JDK 17 gets
      // MANIFEST.
      ShortenCommandLine mode = ShortenCommandLine.getDefaultMethod(myServer.getProject(), jdk.getHomePath());
      if (isAtLeast(jdk, JavaSdkVersion.JDK_1_9)) {
        mode = ShortenCommandLine.MANIFEST;
      }
      if (mode == ShortenCommandLine.NONE) {
        mode = ShortenCommandLine.CLASSPATH_FILE;
      }
      javaParameters.setShortenCommandLine(mode, myServer.getProject());
      // JDK 18 to 23 get this flag; other versions, older or newer, launch without it.
      JavaSdkVersion jdkVersion = JavaSdk.getInstance().getVersion(jdk);
      if (jdkVersion != null && jdkVersion.isAtLeast(JavaSdkVersion.JDK_18) && jdkVersion.compareTo(JavaSdkVersion.JDK_23) <= 0) {
        javaParameters.getVMParametersList().add("-Djava.security.manager=allow");
      }
    }
    else {
      // Without a JDK, the project's dynamic-classpath setting decides how the classpath is
      // passed.
      javaParameters.setUseDynamicClasspath(myServer.getProject());
    }

    // Runs after the classpath and VM options are set but before the command line is built, so
    // whatever a subclass adds is included.
    customizeParameters(javaParameters);

    TargetEnvironmentRequest targetEnvironmentRequest = getEnvironmentRequest();
    JdkCommandLineSetup setup = new JdkCommandLineSetup(targetEnvironmentRequest);
    setup.setupJavaExePath(javaParameters);
    setup.setupCommandLine(javaParameters);

    // The binding must be added to the request before prepareEnvironment. The resolved binding is
    // then looked up in the prepared environment using the same LocalPortBinding object as the
    // key.
    int port = connection.getSocketConnection().getPort();
    TargetEnvironment.LocalPortBinding localBinding = new TargetEnvironment.LocalPortBinding(port, null);
    targetEnvironmentRequest.getLocalPortBindings().add(localBinding);

    TargetEnvironment env = targetEnvironmentRequest.prepareEnvironment(TargetProgressIndicator.EMPTY);
    ResolvedPortBinding portBinding = env.getLocalPortBindings().get(localBinding);
    // the agent process connects back to the port as seen from the target environment
    setup.getCommandLine().addParameter(String.valueOf(portBinding.getTargetEndpoint().getPort()));
    // Program arguments follow the main class in this order: target-side port, then agent class
    // name.
    setup.getCommandLine().addParameter(agentClassName);

    var targetCommandLine = setup.getCommandLine().build();

    Process process = env.createProcess(targetCommandLine, new EmptyProgressIndicator());
    ProcessHandler processHandler = new BaseOSProcessHandler(process, targetCommandLine.getCommandPresentation(env), targetCommandLine.getCharset());

    // Adds the standard termination message to the handler's output.
    ProcessTerminatedListener.attach(processHandler);

    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void processTerminated(@NotNull ProcessEvent event) {
        // When the child JVM exits, the connection is closed and the whole server instance is shut
        // down.
        connection.close();
        myServer.shutdown();
      }

      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        // Text that begins with the marker has the marker stripped and every whitespace run
        // collapsed to one space. For example, a chunk of the marker followed by "foo\n  bar\n"
        // becomes "foo bar " before it is wrapped in the bundle message.
        String text = StringUtil.notNullize(event.getText());
        final String exMark = "<Non-response-exception>";
        if (text.startsWith(exMark)) {
          text = StringUtil.trimStart(text, exMark).replaceAll("\\s+", " ");
          text = AppServersCommonBundle.getText("ProcessAgentProxyFactory.non.response.exception", text);
        }
        // When the server has no process handler yet, output only reaches the log at info level.
        // Otherwise it is debug-logged and forwarded with its original output type.
        ProcessHandler processHandler = myServer.getProcessHandler();
        if (processHandler == null) {
          LOG.info(text);
        }
        else {
          LOG.debug(text);
          processHandler.notifyTextAvailable(text, outputType);
          if (text.contains(INCOMPATIBLE_JDK_MARK)) {
            processHandler.notifyTextAvailable(AppServersCommonBundle.getText("ProcessAgentProxyFactory.incompatible.jdk"), outputType);
          }
        }
      }
    });
    // Listeners receive no events until notification is started.
    processHandler.startNotify();
  }

  /**
   * Only a JavaeeServerModel whose home resolves to a non-local Eel descriptor gets an Eel
   * request; every other case, including other model types, runs locally.
   */
  private @NotNull TargetEnvironmentRequest getEnvironmentRequest() {
    ServerModel serverModel = myServer.getCommonModel().getServerModel();
    if (serverModel instanceof JavaeeServerModel javaeeServerModel) {
      Path path = Path.of(javaeeServerModel.getHome());
      EelDescriptor descriptor = EelDescriptorFactory.getDescriptor(path);
      if (descriptor != LocalEelDescriptor.INSTANCE) {
        return new EelTargetEnvironmentRequest(new EelTargetEnvironmentRequest.Configuration(
          EelProviderUtil.toEelApiBlocking(descriptor)));
      }
    }
    return new LocalTargetEnvironmentRequest();
  }

  /**
   * Defaults to the IDE's internal JDK. A null result makes createProcess take the
   * dynamic-classpath branch and skip command-line shortening and the security-manager flag.
   */
  @Nullable
  protected Sdk getJdk() {
    return JavaAwareProjectJdkTableImpl.getInstanceEx().getInternalJdk();
  }

  /**
   * No-op hook that subclasses use to add parameters before the command line is built.
   */
  protected void customizeParameters(JavaParameters javaParameters) {
  }

  protected Class<?> getProcessClass() {
    return JavaeeProcess.class;
  }

  protected Class<?> getProcessObjectClass() {
    return JavaeeProcessObject.class;
  }

  /**
   * Registers parameter serializers for the remote calls. AgentDeploymentCallback and
   * AgentCallback arguments are sent as listeners bound to this object, and a ParametersMap is
   * sent as the string from its save method.
   */
  private static class ProcessAgentProxyDelegate extends JavaeeProcessObjectBase<VendorSpecificAgent> {
    ProcessAgentProxyDelegate(JavaeeProcessConnection connection) {
      super(VendorSpecificAgent.class, connection, "");
      getMethodParamSerializer().addType(new MethodListenerParamSerializer(this, AgentDeploymentCallback.class));
      getMethodParamSerializer().addType(new MethodListenerParamSerializer(this, AgentCallback.class));
      //noinspection unchecked
      getMethodParamSerializer().addType(new MethodResultTypeSerializer<ParametersMap>(ParametersMap.class) {
        @Override
        protected String doSerializeResult(ParametersMap methodResult) throws JavaeeProcessUtilException {
          return methodResult.save();
        }
      });
    }

    public VendorSpecificAgent getAgentProxy() {
      return getProxy();
    }
  }

  /**
   * init must be called first, because it starts the child process. Every other method only
   * forwards to the delegate's proxy over the connection.
   */
  private class ProcessAgentProxy implements VendorSpecificAgent {
    private final JavaeeProcessConnection myConnection;
    private final List<Path> myLibraries;
    private final String myAgentClassName;
    private final ProcessAgentProxyDelegate myDelegate;

    ProcessAgentProxy(JavaeeProcessConnection connection, List<Path> libraries, String agentClassName) {
      myConnection = connection;
      myLibraries = libraries;
      myAgentClassName = agentClassName;

      myDelegate = new ProcessAgentProxyDelegate(myConnection);
    }

    private VendorSpecificAgent getProxy() {
      return myDelegate.getAgentProxy();
    }

    @Override
    public void init(final String host,
                     final int port,
                     String username,
                     String password,
                     ParametersMap initParameters,
                     final AgentCallback callback) throws Exception {
      // The child JVM is launched before the remote init call, because the remote side can only
      // answer once the process is running.
      createProcess(myConnection, myLibraries, myAgentClassName);
      // Message strings from the remote side arrive Base64-encoded and are decoded before they
      // reach the caller's callback. Exceptions and status-update calls pass through unchanged.
      AgentCallback loggerWrapper = new AgentCallback() {
        @Override
        public void debugEx(Exception x) {
          callback.debugEx(x);
        }

        @Override
        public void errorEx(Exception x) {
          callback.errorEx(x);
        }

        @Override
        public void debug(String message) {
          callback.debug(Base64EncodingUtil.decodeBase64(message));
        }

        @Override
        public void error(String message) {
          callback.error(Base64EncodingUtil.decodeBase64(message));
        }

        @Override
        public void info(String message) {
          callback.info(Base64EncodingUtil.decodeBase64(message));
        }

        @Override
        public void fireUpdateDeploymentStatus() {
          callback.fireUpdateDeploymentStatus();
        }
      };
      getProxy().init(host, port, username, password, initParameters, loggerWrapper);
    }

    @Override
    public void destroy() {
      // The remote destroy call goes first, because it travels over the connection that is closed
      // on the next line.
      getProxy().destroy();
      myConnection.close();
    }

    @Override
    public void startDeploy(String archiveFileName,
                            File archiveFile,
                            ParametersMap parameterMap,
                            AgentDeploymentCallback agentDeploymentCallback) {
      getProxy().startDeploy(archiveFileName, archiveFile, parameterMap, agentDeploymentCallback);
    }

    @Override
    public void startUndeploy(String deploymentName, AgentDeploymentCallback agentDeploymentCallback) {
      getProxy().startUndeploy(deploymentName, agentDeploymentCallback);
    }

    @Override
    public void updateDeploymentStatus(String deploymentName, AgentDeploymentCallback agentDeploymentCallback) {
      getProxy().updateDeploymentStatus(deploymentName, agentDeploymentCallback);
    }

    @Override
    public boolean connect() {
      return getProxy().connect();
    }

    @Override
    public void disconnect() {
      getProxy().disconnect();
    }

    @Override
    public AgentExtension getExtension() {
      return getProxy().getExtension();
    }
  }
}
