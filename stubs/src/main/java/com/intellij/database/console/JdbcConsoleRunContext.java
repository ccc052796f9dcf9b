// Stand-in for the IDE host (database support): puts the console JVM's jars on a class path.
package com.intellij.database.console;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.project.Project;
import com.intellij.util.PathsList;

import java.io.File;
import java.net.URL;

public class JdbcConsoleRunContext {
  /** The data source's driver jars. */
  public static void addJdbcDrivers(PathsList classPath, LocalDataSource dataSource, Project project, boolean withDependencies) {
    for (String path : dataSource.getDriverClassPath()) classPath.add(path);
  }

  /** The console's helper jars (and Groovy when asked for and present). */
  public static void addUtilJars(PathsList classPath, boolean addGroovy) {
    addClassJar(classPath, JdbcConsoleRunContext.class, "kotlin.Unit");
    if (addGroovy) addClassJar(classPath, JdbcConsoleRunContext.class, "groovy.lang.GroovyShell");
  }

  /** The console's own classes. */
  public static void addJdbcConsoleJars(PathsList classPath) {
    addClassJar(classPath, JdbcConsoleRunContext.class, JdbcConsoleRunContext.class.getName());
  }

  /** The jar or class folder the class is loaded from (through the loader of the context class); nothing when it is not found. */
  public static void addClassJar(PathsList classPath, Class<?> context, String className) {
    URL url = context.getClassLoader().getResource(className.replace('.', '/') + ".class");
    if (url == null) return;
    String s = url.toString();
    if (s.startsWith("jar:file:")) {
      classPath.add(new File(java.net.URI.create(s.substring(4, s.indexOf("!/")))).getPath());
    }
    else if (s.startsWith("file:")) {
      String path = new File(java.net.URI.create(s)).getPath();
      classPath.add(path.substring(0, path.length() - className.length() - ".class".length()));
    }
  }
}
