// Stand-in for the IDE host: turns java parameters into a command line for a target environment
package com.intellij.openapi.projectRoots;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ShortenCommandLine;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class JdkCommandLineSetup {
  private final TargetedCommandLineBuilder myCommandLine = new TargetedCommandLineBuilder();

  public JdkCommandLineSetup(TargetEnvironmentRequest request) {
  }

  public TargetedCommandLineBuilder getCommandLine() {
    return myCommandLine;
  }

  public void setupJavaExePath(JavaParameters javaParameters) throws ExecutionException {
    Sdk jdk = javaParameters.getJdk();
    String home = jdk != null ? jdk.getHomePath() : System.getProperty("java.home");
    if (home == null) throw new ExecutionException("No JDK");
    myCommandLine.setExePath(Path.of(home, "bin", File.separatorChar == '\\' ? "java.exe" : "java").toString());
  }

  public void setupCommandLine(JavaParameters javaParameters) throws ExecutionException {
    myCommandLine.addParameters(javaParameters.getVMParametersList().getList());
    List<String> classPath = javaParameters.getClassPath().getPathList();
    if (!classPath.isEmpty()) {
      myCommandLine.addParameter("-classpath");
      myCommandLine.addParameter(javaParameters.getShortenCommandLine() == ShortenCommandLine.MANIFEST
                                 ? writeManifestJar(classPath) : String.join(File.pathSeparator, classPath));
    }
    myCommandLine.addParameter(javaParameters.getMainClass());
    myCommandLine.addParameters(javaParameters.getProgramParametersList().getList());
  }

  private static String writeManifestJar(List<String> classPath) throws ExecutionException {
    try {
      Manifest manifest = new Manifest();
      manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
      StringBuilder paths = new StringBuilder();
      for (String path : classPath) {
        if (paths.length() > 0) paths.append(' ');
        paths.append(new File(path).toURI().toURL());
      }
      manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, paths.toString());
      Path jar = Files.createTempFile("classpath", ".jar");
      jar.toFile().deleteOnExit();
      try (OutputStream out = Files.newOutputStream(jar); JarOutputStream ignored = new JarOutputStream(out, manifest)) {
        return jar.toString();
      }
    }
    catch (IOException e) {
      throw new ExecutionException(e);
    }
  }
}
